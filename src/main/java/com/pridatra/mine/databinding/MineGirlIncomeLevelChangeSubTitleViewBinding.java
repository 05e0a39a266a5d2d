/*
 * Binds the icon and text of the level-change subtitle layout, which has a LinearLayout root and
 * two required children. Both inflate overloads inflate the tree detached and then bind the new
 * root, so the binding never depends on the parent's other children.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineGirlIncomeLevelChangeSubTitleViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView levelChangeIconView;

  @NonNull
  public final TextView levelChangeTextView;

  private MineGirlIncomeLevelChangeSubTitleViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView levelChangeIconView, @NonNull TextView levelChangeTextView) {
    this.rootView = rootView;
    this.levelChangeIconView = levelChangeIconView;
    this.levelChangeTextView = levelChangeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineGirlIncomeLevelChangeSubTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must add the returned root to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineGirlIncomeLevelChangeSubTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the returned view is the layout
    // root, not parent; parent here only supplies layout params. Adding the root by hand
    // afterwards needs a non-null parent, otherwise addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_girl_income_level_change_sub_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineGirlIncomeLevelChangeSubTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon then text, and id is left on the first absent view, whose resource name
    // goes into the exception.
    missingId: {
      id = R.id.level_change_icon_view;
      ImageView levelChangeIconView = ViewBindings.findChildViewById(rootView, id);
      if (levelChangeIconView == null) {
        break missingId;
      }

      id = R.id.level_change_text_view;
      TextView levelChangeTextView = ViewBindings.findChildViewById(rootView, id);
      if (levelChangeTextView == null) {
        break missingId;
      }

      // The cast means bind only accepts a LinearLayout root, and a ClassCastException is raised
      // only after both children have been found.
      return new MineGirlIncomeLevelChangeSubTitleViewBinding((LinearLayout) rootView, levelChangeIconView, levelChangeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
