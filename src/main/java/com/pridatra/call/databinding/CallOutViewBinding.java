/*
 * Wraps an inflated call_out_view tree: a ConstraintLayout root with twelve required children,
 * including three AppCompatImageViews, several ImageViews and TextViews, and three custom call
 * widgets. Both inflate overloads funnel into bind. bind looks up each child in field order and
 * builds the holder only if every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first id that is absent.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.call.R;
import com.pridatra.call.widget.CallMatchingTextView;
import com.pridatra.call.widget.CallOutUserInfoView;
import com.pridatra.call.widget.CallVipPriceTipView;

/**
 * Binding for layout call_out_view: a ConstraintLayout root with the views its callers use.
 */
public final class CallOutViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivHangUp, ivMatchHangUp and ivAccept share the AppCompatImageView type, so the layout must
   * declare each as AppCompatImageView or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivHangUp;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final AppCompatImageView ivMatchHangUp;

  @NonNull
  public final AppCompatImageView ivAccept;

  @NonNull
  public final CallMatchingTextView tvMatching;

  @NonNull
  public final TextView tvWaitingTip;

  /**
   * A plain View, so the layout may use any widget class for this id.
   */
  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView priceTip;

  /**
   * Uses the custom CallVipPriceTipView type; a layout element of another class with this id
   * breaks binding.
   */
  @NonNull
  public final CallVipPriceTipView priceTipVip;

  @NonNull
  public final CallOutUserInfoView userInfoView;

  @NonNull
  public final ImageView ivCallFree;

  /**
   * Arguments are positional, and several have the same type: three AppCompatImageView, three
   * ImageView, two TextView. A reordering mistake still compiles but binds the wrong view, so keep
   * this order matched to the call in bind.
   */
  public CallOutViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivHangUp, @NonNull ImageView ivMute, @NonNull ImageView ivSpeaker, @NonNull AppCompatImageView ivMatchHangUp, @NonNull AppCompatImageView ivAccept, @NonNull CallMatchingTextView tvMatching, @NonNull TextView tvWaitingTip, @NonNull View topLayout, @NonNull TextView priceTip, @NonNull CallVipPriceTipView priceTipVip, @NonNull CallOutUserInfoView userInfoView, @NonNull ImageView ivCallFree) {
    this.rootView = rootView;
    this.ivHangUp = ivHangUp;
    this.ivMute = ivMute;
    this.ivSpeaker = ivSpeaker;
    this.ivMatchHangUp = ivMatchHangUp;
    this.ivAccept = ivAccept;
    this.tvMatching = tvMatching;
    this.tvWaitingTip = tvWaitingTip;
    this.topLayout = topLayout;
    this.priceTip = priceTip;
    this.priceTipVip = priceTipVip;
    this.userInfoView = userInfoView;
    this.ivCallFree = ivCallFree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root handed to bind; after attaching, this is the inflated child rather than the
    // parent.
    return rootView;
  }

  @NonNull
  public static CallOutViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes produce no LayoutParams at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallOutViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself while still letting a non-null
    // parent provide LayoutParams. The manual addView needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.call_out_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallOutViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves id set to the failing lookup's id.
    missingId: {
      id = R.id.ivHangUp;
      // findChildViewById checks rootView's children only, never rootView itself.
      AppCompatImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
        break missingId;
      }

      id = R.id.ivSpeaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.ivMatchHangUp;
      AppCompatImageView ivMatchHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchHangUp == null) {
        break missingId;
      }

      id = R.id.ivAccept;
      AppCompatImageView ivAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivAccept == null) {
        break missingId;
      }

      id = R.id.tvMatching;
      CallMatchingTextView tvMatching = ViewBindings.findChildViewById(rootView, id);
      if (tvMatching == null) {
        break missingId;
      }

      id = R.id.tvWaitingTip;
      TextView tvWaitingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingTip == null) {
        break missingId;
      }

      id = R.id.topLayout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.priceTip;
      TextView priceTip = ViewBindings.findChildViewById(rootView, id);
      if (priceTip == null) {
        break missingId;
      }

      id = R.id.priceTipVip;
      CallVipPriceTipView priceTipVip = ViewBindings.findChildViewById(rootView, id);
      if (priceTipVip == null) {
        break missingId;
      }

      id = R.id.userInfoView;
      CallOutUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      id = R.id.ivCallFree;
      ImageView ivCallFree = ViewBindings.findChildViewById(rootView, id);
      if (ivCallFree == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast requires a ConstraintLayout root.
      return new CallOutViewBinding((ConstraintLayout) rootView, ivHangUp, ivMute, ivSpeaker, ivMatchHangUp, ivAccept, tvMatching, tvWaitingTip, topLayout, priceTip, priceTipVip, userInfoView, ivCallFree);
    }
    // Only the first gap in lookup order is reported. For instance, if tvMatching and priceTip are
    // both missing, the message names tvMatching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
