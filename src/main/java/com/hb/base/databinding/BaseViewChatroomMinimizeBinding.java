/*
 * Binds the chatroom minimize layout, whose views are merged straight into a parent the caller
 * supplies. inflate adds the layout's children to that parent and then binds the parent itself. So
 * rootView is the parent, and the animation, cover and close views are looked up beneath it.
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
import com.hb.lib.base.widget.FixLeakLottieView;

public final class BaseViewChatroomMinimizeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FixLeakLottieView ivAnim;

  @NonNull
  public final AppCompatImageView ivPartyCover;

  @NonNull
  public final AppCompatImageView ivClose;

  public BaseViewChatroomMinimizeBinding(@NonNull View rootView, @NonNull FixLeakLottieView ivAnim, @NonNull AppCompatImageView ivPartyCover, @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.ivPartyCover = ivPartyCover;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewChatroomMinimizeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parameter is marked non-null, but Java callers can still pass null. Null is rejected
    // before inflating because the layout needs a parent to attach its children to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_view_chatroom_minimize, parent);
    // The parent is bound, not the inflated result. bind then searches all of the parent's
    // descendants, including any children it held before this call.
    return bind(parent);
  }

  @NonNull
  public static BaseViewChatroomMinimizeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_anim;
      FixLeakLottieView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_party_cover;
      AppCompatImageView ivPartyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPartyCover == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new BaseViewChatroomMinimizeBinding(rootView, ivAnim, ivPartyCover, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
