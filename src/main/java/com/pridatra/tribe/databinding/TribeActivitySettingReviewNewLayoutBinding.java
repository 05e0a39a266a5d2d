/*
 * Binds a layout with a TextView for an expiry time and a FrameLayout container under a
 * LinearLayout root. Both inflate overloads inflate R.layout.q and delegate to bind. bind returns
 * a binding only if both children are found, and otherwise throws a NullPointerException naming
 * the first missing one.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeActivitySettingReviewNewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final FrameLayout listContainer;

  private TribeActivitySettingReviewNewLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvExpireTime, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.tvExpireTime = tvExpireTime;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeActivitySettingReviewNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeActivitySettingReviewNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only decides the addView call below; when it is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.q, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeActivitySettingReviewNewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // tvExpireTime is checked before listContainer, so if both are absent the error names
    // tvExpireTime and listContainer is never searched.
    missingId: {
      id = R.id.tvExpireTime;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout because getRoot promises that type; a root of a different
      // class fails here with ClassCastException.
      return new TribeActivitySettingReviewNewLayoutBinding((LinearLayout) rootView, tvExpireTime, listContainer);
    }
    // id still holds the failing lookup's id at this point, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
