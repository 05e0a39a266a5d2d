/*
 * Binds the weekly-task dialog layout, a LinearLayout holding a MagicIndicator tab strip and a
 * ViewPager. inflate creates the tree and delegates to bind. bind looks each child up by id in a
 * fixed order and either returns a binding holding both or throws naming the first one not found.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.pridatra.tribe.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class TribeDialogWeeklyTaskLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager mViewPager;

  private TribeDialogWeeklyTaskLayoutBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator tabLayout, @NonNull ViewPager mViewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeDialogWeeklyTaskLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeDialogWeeklyTaskLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tribe_dialog_weekly_task_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeDialogWeeklyTaskLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break out of this labeled block leaves id on the
    // view that was not found. The code after the block turns that id into a package:id/name
    // resource string for the message.
    missingId: {
      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      // If bind is handed a root that is not a LinearLayout, this cast throws ClassCastException,
      // even when both children were found.
      return new TribeDialogWeeklyTaskLayoutBinding((LinearLayout) rootView, tabLayout, mViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
