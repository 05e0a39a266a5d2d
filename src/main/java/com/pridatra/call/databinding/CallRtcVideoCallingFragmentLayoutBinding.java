/*
 * Wraps an inflated call_rtc_video_calling_fragment_layout tree: a ConstraintLayout root and
 * thirty-one required children, among them frame containers, a RecyclerView, many ImageViews and
 * TextViews, and four custom call widgets. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves each child in field order and builds the holder only when every one
 * exists. A missing id ends binding with a NullPointerException carrying that id's resource name,
 * so a layout edit that drops or renames an id fails at bind time rather than later on first use
 * of the field.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.call.R;
import com.pridatra.call.widget.CallIntimacyContactView;
import com.pridatra.call.widget.CallMarqueeTextView;
import com.pridatra.call.widget.CallRtcVipEnterView;
import com.pridatra.call.widget.CallTopUserView;

/**
 * Binding for layout call_rtc_video_calling_fragment_layout: a ConstraintLayout root with the views its callers use.
 */
public final class CallRtcVideoCallingFragmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Several fields (ancherIv, callCardLayout, tvBottomLayout, fakeView, girlMaskGuideView) are
   * typed as plain View, so the layout may give them any widget class, but callers need a cast for
   * subtype methods.
   */
  @NonNull
  public final View ancherIv;

  @NonNull
  public final View callCardLayout;

  /**
   * Only the reference is held; this class sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView callDanMu;

  @NonNull
  public final FrameLayout flActivityContent;

  @NonNull
  public final FrameLayout flGiftContainer;

  @NonNull
  public final FrameLayout flMsgContainer;

  @NonNull
  public final TextView freeTv;

  @NonNull
  public final TextView girlPrivilegeTv;

  /**
   * intimacyView, tvBottom, vipEnterTip and ccTopUser use custom widget types; the layout element
   * for each id must be that class or a subclass, or the assignment in bind fails.
   */
  @NonNull
  public final CallIntimacyContactView intimacyView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivMicrophone;

  @NonNull
  public final ImageView ivSpeaker;

  @NonNull
  public final CallMarqueeTextView tvBottom;

  @NonNull
  public final View tvBottomLayout;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCloseDanMu;

  @NonNull
  public final TextView tvGiftRecord;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final CallRtcVipEnterView vipEnterTip;

  /**
   * Fields from ccTopUser onward are looked up after vipEnterTip, in the order declared here,
   * which decides which id a failure reports.
   */
  @NonNull
  public final CallTopUserView ccTopUser;

  @NonNull
  public final View fakeView;

  @NonNull
  public final FrameLayout flFollowContainer;

  @NonNull
  public final View girlMaskGuideView;

  @NonNull
  public final ImageView ivFloatWindow;

  @NonNull
  public final ImageView ivGirlMaskSetting;

  @NonNull
  public final ImageView ivHangUp;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivOffMask;

  @NonNull
  public final ImageView ivOpenCamera;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final TextView tvFaceCheckTip;

  /**
   * Arguments are positional, and many share a type: eleven ImageView, six TextView, four
   * FrameLayout and five plain View. Swapping two same-typed arguments compiles silently and
   * misbinds them, so this order must stay identical to the call in bind.
   */
  public CallRtcVideoCallingFragmentLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View ancherIv, @NonNull View callCardLayout, @NonNull RecyclerView callDanMu, @NonNull FrameLayout flActivityContent, @NonNull FrameLayout flGiftContainer, @NonNull FrameLayout flMsgContainer, @NonNull TextView freeTv, @NonNull TextView girlPrivilegeTv, @NonNull CallIntimacyContactView intimacyView, @NonNull ImageView ivGift, @NonNull ImageView ivMicrophone, @NonNull ImageView ivSpeaker, @NonNull CallMarqueeTextView tvBottom, @NonNull View tvBottomLayout, @NonNull TextView tvCard, @NonNull TextView tvCloseDanMu, @NonNull TextView tvGiftRecord, @NonNull TextView tvTime, @NonNull CallRtcVipEnterView vipEnterTip, @NonNull CallTopUserView ccTopUser, @NonNull View fakeView, @NonNull FrameLayout flFollowContainer, @NonNull View girlMaskGuideView, @NonNull ImageView ivFloatWindow, @NonNull ImageView ivGirlMaskSetting, @NonNull ImageView ivHangUp, @NonNull ImageView ivMore, @NonNull ImageView ivOffMask, @NonNull ImageView ivOpenCamera, @NonNull ImageView ivSwitchCamera, @NonNull TextView tvFaceCheckTip) {
    this.rootView = rootView;
    this.ancherIv = ancherIv;
    this.callCardLayout = callCardLayout;
    this.callDanMu = callDanMu;
    this.flActivityContent = flActivityContent;
    this.flGiftContainer = flGiftContainer;
    this.flMsgContainer = flMsgContainer;
    this.freeTv = freeTv;
    this.girlPrivilegeTv = girlPrivilegeTv;
    this.intimacyView = intimacyView;
    this.ivGift = ivGift;
    this.ivMicrophone = ivMicrophone;
    this.ivSpeaker = ivSpeaker;
    this.tvBottom = tvBottom;
    this.tvBottomLayout = tvBottomLayout;
    this.tvCard = tvCard;
    this.tvCloseDanMu = tvCloseDanMu;
    this.tvGiftRecord = tvGiftRecord;
    this.tvTime = tvTime;
    this.vipEnterTip = vipEnterTip;
    this.ccTopUser = ccTopUser;
    this.fakeView = fakeView;
    this.flFollowContainer = flFollowContainer;
    this.girlMaskGuideView = girlMaskGuideView;
    this.ivFloatWindow = ivFloatWindow;
    this.ivGirlMaskSetting = ivGirlMaskSetting;
    this.ivHangUp = ivHangUp;
    this.ivMore = ivMore;
    this.ivOffMask = ivOffMask;
    this.ivOpenCamera = ivOpenCamera;
    this.ivSwitchCamera = ivSwitchCamera;
    this.tvFaceCheckTip = tvFaceCheckTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to bind; when inflate attached it, that is the
    // added child rather than the parent.
    return rootView;
  }

  @NonNull
  public static CallRtcVideoCallingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no LayoutParams are built from the root's layout_ attributes during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallRtcVideoCallingFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root even when a parent is given, and that parent
    // still supplies LayoutParams. The later addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.call_rtc_video_calling_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallRtcVideoCallingFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each of the thirty-one lookups, so leaving this block through a
    // break keeps the id of the lookup that failed.
    missingId: {
      id = R.id.ancherIv;
      // findChildViewById searches rootView's children but not rootView itself, so the root's own
      // id never satisfies a lookup.
      View ancherIv = ViewBindings.findChildViewById(rootView, id);
      if (ancherIv == null) {
        break missingId;
      }

      id = R.id.callCardLayout;
      View callCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (callCardLayout == null) {
        break missingId;
      }

      id = R.id.callDanMu;
      RecyclerView callDanMu = ViewBindings.findChildViewById(rootView, id);
      if (callDanMu == null) {
        break missingId;
      }

      id = R.id.flActivityContent;
      FrameLayout flActivityContent = ViewBindings.findChildViewById(rootView, id);
      if (flActivityContent == null) {
        break missingId;
      }

      id = R.id.flGiftContainer;
      FrameLayout flGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGiftContainer == null) {
        break missingId;
      }

      id = R.id.flMsgContainer;
      FrameLayout flMsgContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMsgContainer == null) {
        break missingId;
      }

      id = R.id.freeTv;
      TextView freeTv = ViewBindings.findChildViewById(rootView, id);
      if (freeTv == null) {
        break missingId;
      }

      id = R.id.girlPrivilegeTv;
      TextView girlPrivilegeTv = ViewBindings.findChildViewById(rootView, id);
      if (girlPrivilegeTv == null) {
        break missingId;
      }

      id = R.id.intimacyView;
      CallIntimacyContactView intimacyView = ViewBindings.findChildViewById(rootView, id);
      if (intimacyView == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.ivMicrophone;
      ImageView ivMicrophone = ViewBindings.findChildViewById(rootView, id);
      if (ivMicrophone == null) {
        break missingId;
      }

      // ivSpeaker, ivMicrophone and ivGift share the ImageView type with eight later fields, so a
      // wrong argument order below would not be caught by the compiler.
      id = R.id.ivSpeaker;
      ImageView ivSpeaker = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeaker == null) {
        break missingId;
      }

      id = R.id.tvBottom;
      CallMarqueeTextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tvBottomLayout;
      View tvBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLayout == null) {
        break missingId;
      }

      id = R.id.tvCard;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tvCloseDanMu;
      TextView tvCloseDanMu = ViewBindings.findChildViewById(rootView, id);
      if (tvCloseDanMu == null) {
        break missingId;
      }

      id = R.id.tvGiftRecord;
      TextView tvGiftRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftRecord == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vipEnterTip;
      CallRtcVipEnterView vipEnterTip = ViewBindings.findChildViewById(rootView, id);
      if (vipEnterTip == null) {
        break missingId;
      }

      // The lookup order continues with the second group of fields, ccTopUser through
      // tvFaceCheckTip, matching the field and constructor order.
      id = R.id.ccTopUser;
      CallTopUserView ccTopUser = ViewBindings.findChildViewById(rootView, id);
      if (ccTopUser == null) {
        break missingId;
      }

      id = R.id.fakeView;
      View fakeView = ViewBindings.findChildViewById(rootView, id);
      if (fakeView == null) {
        break missingId;
      }

      id = R.id.flFollowContainer;
      FrameLayout flFollowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFollowContainer == null) {
        break missingId;
      }

      id = R.id.girlMaskGuideView;
      View girlMaskGuideView = ViewBindings.findChildViewById(rootView, id);
      if (girlMaskGuideView == null) {
        break missingId;
      }

      id = R.id.ivFloatWindow;
      ImageView ivFloatWindow = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatWindow == null) {
        break missingId;
      }

      id = R.id.ivGirlMaskSetting;
      ImageView ivGirlMaskSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivGirlMaskSetting == null) {
        break missingId;
      }

      id = R.id.ivHangUp;
      ImageView ivHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ivHangUp == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivOffMask;
      ImageView ivOffMask = ViewBindings.findChildViewById(rootView, id);
      if (ivOffMask == null) {
        break missingId;
      }

      id = R.id.ivOpenCamera;
      ImageView ivOpenCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenCamera == null) {
        break missingId;
      }

      id = R.id.ivSwitchCamera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every required child has been found.
      id = R.id.tvFaceCheckTip;
      TextView tvFaceCheckTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceCheckTip == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws a
      // ClassCastException here instead of the missing-view error.
      return new CallRtcVideoCallingFragmentLayoutBinding((ConstraintLayout) rootView, ancherIv, callCardLayout, callDanMu, flActivityContent, flGiftContainer, flMsgContainer, freeTv, girlPrivilegeTv, intimacyView, ivGift, ivMicrophone, ivSpeaker, tvBottom, tvBottomLayout, tvCard, tvCloseDanMu, tvGiftRecord, tvTime, vipEnterTip, ccTopUser, fakeView, flFollowContainer, girlMaskGuideView, ivFloatWindow, ivGirlMaskSetting, ivHangUp, ivMore, ivOffMask, ivOpenCamera, ivSwitchCamera, tvFaceCheckTip);
    }
    // Only the first missing id is reported. For example, if both ivGift and tvTime are absent, id
    // stops at R.id.ivGift, and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
