/*
 * Binds the mine_widget_female_exposure_view_layout layout, a ConstraintLayout root that holds a
 * placeholder view and an icon image. The inflate overloads inflate without attaching, add the
 * root to parent on request and pass it to bind. bind requires both IDs to be present and
 * otherwise throws a NullPointerException naming the first absent one.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;

public final class MineWidgetFemaleExposureViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class carrying the placeholder_view ID satisfies bind.
   */
  @NonNull
  public final View placeholderView;

  @NonNull
  public final ImageView ivIcon;

  private MineWidgetFemaleExposureViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View placeholderView, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineWidgetFemaleExposureViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineWidgetFemaleExposureViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_widget_female_exposure_view_layout, parent, false);
    // A non-null parent is needed when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineWidgetFemaleExposureViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // placeholder_view is looked up first, so when both IDs are absent the exception names
    // placeholder_view. iv_icon is only reached after the placeholder is found.
    missingId: {
      id = R.id.placeholder_view;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new MineWidgetFemaleExposureViewLayoutBinding((ConstraintLayout) rootView, placeholderView, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
