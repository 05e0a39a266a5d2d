/*
 * Binds the gender badge layout: an icon and an age text merged into a parent view. inflate adds
 * both children to the given parent and binds the parent. bind on its own locates the icon and
 * then the age text beneath any root, and throws on the first one missing.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class LayoutGenderViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivGender;

  @NonNull
  public final DynamicTextView tvAge;

  public LayoutGenderViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivGender, @NonNull DynamicTextView tvAge) {
    this.rootView = rootView;
    this.ivGender = ivGender;
    this.tvAge = tvAge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGenderViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_gender_view, parent);
    // getRoot therefore returns the caller's parent, not a view made here.
    return bind(parent);
  }

  @NonNull
  public static LayoutGenderViewBinding bind(@NonNull View rootView) {
    int id;
    // When iv_gender is absent, the break happens before tv_age is looked up. So the message
    // always names the first missing view in this order.
    missingId: {
      id = R.id.iv_gender;
      AppCompatImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.tv_age;
      DynamicTextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      return new LayoutGenderViewBinding(rootView, ivGender, tvAge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
