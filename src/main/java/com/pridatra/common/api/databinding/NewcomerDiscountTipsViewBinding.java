/*
 * Wraps an already inflated view that holds two arrow images and a title text. bind takes the root
 * as a plain View without a cast and looks up iv_arrow, iv_center_arrow and tv_title in that
 * order. It throws a NullPointerException naming the first ID it cannot find. The root can be
 * reached only through getRoot.
 */
package com.pridatra.common.api.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.common.api.R;

public final class NewcomerDiscountTipsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCenterArrow;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance and every field refers to a view found
   * under the root.
   */
  private NewcomerDiscountTipsViewBinding(@NonNull View rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivCenterArrow, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivCenterArrow = ivCenterArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NewcomerDiscountTipsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_center_arrow;
      ImageView ivCenterArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterArrow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // There is no cast here, so a root of any view type is accepted.
      return new NewcomerDiscountTipsViewBinding(rootView, ivArrow, ivCenterArrow, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
