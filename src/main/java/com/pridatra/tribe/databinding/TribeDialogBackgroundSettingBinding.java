/*
 * Binds the background setting dialog layout: four TextViews under a LinearLayout root, whose ids
 * name a count, a custom background option, a default background option and a cancel entry. The
 * one-argument inflate passes a null parent and no attach, while the three-argument form can also
 * attach the root. Both end in bind, which requires all four views before it builds a binding.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeDialogBackgroundSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mTvCount;

  @NonNull
  public final TextView mTvCustomBackground;

  @NonNull
  public final TextView mTvDefaultBackground;

  @NonNull
  public final TextView mTvCancel;

  private TribeDialogBackgroundSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView mTvCount, @NonNull TextView mTvCustomBackground, @NonNull TextView mTvDefaultBackground, @NonNull TextView mTvCancel) {
    this.rootView = rootView;
    this.mTvCount = mTvCount;
    this.mTvCustomBackground = mTvCustomBackground;
    this.mTvDefaultBackground = mTvDefaultBackground;
    this.mTvCancel = mTvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeDialogBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeDialogBackgroundSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and the parent only lends layout parameters. The addView
    // below is the one place attachment happens, so a null parent with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.tribe_dialog_background_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeDialogBackgroundSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go mTvCount, mTvCustomBackground, mTvDefaultBackground, mTvCancel. A break leaves id
    // at the first one missing, and the views after it are never searched.
    missingId: {
      id = R.id.mTvCount;
      TextView mTvCount = ViewBindings.findChildViewById(rootView, id);
      if (mTvCount == null) {
        break missingId;
      }

      id = R.id.mTvCustomBackground;
      TextView mTvCustomBackground = ViewBindings.findChildViewById(rootView, id);
      if (mTvCustomBackground == null) {
        break missingId;
      }

      id = R.id.mTvDefaultBackground;
      TextView mTvDefaultBackground = ViewBindings.findChildViewById(rootView, id);
      if (mTvDefaultBackground == null) {
        break missingId;
      }

      id = R.id.mTvCancel;
      TextView mTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvCancel == null) {
        break missingId;
      }

      // All four were non-null by this point, which is what lets the fields carry @NonNull; the
      // cast requires a LinearLayout root.
      return new TribeDialogBackgroundSettingBinding((LinearLayout) rootView, mTvCount, mTvCustomBackground, mTvDefaultBackground, mTvCancel);
    }
    // The NullPointerException here signals that the layout and this binding are out of step, for
    // example an id removed from the layout, rather than a null argument.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
