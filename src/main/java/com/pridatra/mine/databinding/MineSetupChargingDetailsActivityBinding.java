/*
 * Collects twenty-two child views of the layout mine_setup_charging_details_activity into final
 * fields. These are the message, voice and video price rows with their labels, the voice and video
 * availability rows with image toggles, the beauty-setting entries, and the mask rows. bind
 * searches them in a fixed order, from mine_charge_real_person to mine_charge_mask_preview_row,
 * and the first id it cannot find aborts with a NullPointerException naming it. The root is kept
 * as a plain View with no cast, so the layout's top element may be any view class.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.pridatra.call.widget.CallRealPersonTipView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** Binding of the charge manager (MineSetupChargingManagerActivity): the real-person bar, the price and switch rows, beauty and mask settings. */
public final class MineSetupChargingDetailsActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot unchanged; bind passes its argument straight through, so no cast on the
   * root can fail.
   */
  @NonNull
  private final View rootView;

  /**
   * Bound from mine_charge_real_person; the view there must be a CallRealPersonTipView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CallRealPersonTipView realPersonView;

  /**
   * Row container bound from mine_charge_message_row and held as a plain View; its value label is
   * the separate tvMessagePrice, found right after it.
   */
  @NonNull
  public final View viewMessagePrice;

  @NonNull
  public final TextView tvMessagePrice;

  /**
   * Voice fields come in two groups: the price row and label from mine_charge_voice_price_row and
   * mine_charge_voice_price, then the availability row, label and image from
   * mine_charge_voice_switch_row, mine_charge_voice_available and mine_charge_voice_switch.
   */
  @NonNull
  public final View viewVoicePrice;

  @NonNull
  public final TextView tvVoicePrice;

  @NonNull
  public final View viewVoiceSwitch;

  @NonNull
  public final TextView tvVoiceAvailable;

  /**
   * Held as an ImageView rather than a compound button, so this binding itself holds no checked
   * state for it.
   */
  @NonNull
  public final ImageView switchVoiceButton;

  /**
   * Video fields mirror the voice ones id for id, with video in place of voice, and are looked up
   * in the same price-row-first order.
   */
  @NonNull
  public final View viewVideoPrice;

  @NonNull
  public final TextView tvVideoPrice;

  @NonNull
  public final View viewVideoSwitch;

  @NonNull
  public final TextView tvVideoAvailable;

  @NonNull
  public final ImageView switchVideoButton;

  /**
   * Bound from mine_charge_beauty_line and found before the beauty row, text and arrow that follow
   * it in bind.
   */
  @NonNull
  public final View viewBeautySettingLine;

  @NonNull
  public final View viewBeautySetting;

  @NonNull
  public final TextView tvBeautySetting;

  @NonNull
  public final ImageView ivBeautySettingArrow;

  /**
   * Bound from mine_charge_video_mode and typed only as View, so whatever container the layout
   * uses there is accepted.
   */
  @NonNull
  public final View groupVideoMode;

  @NonNull
  public final View viewMaskType;

  @NonNull
  public final TextView tvMaskType;

  /**
   * Bound from mine_charge_video_mask; like groupVideoMode it is a plain View, and it is looked up
   * after the mask type row and label.
   */
  @NonNull
  public final View groupVideoMask;

  @NonNull
  public final View viewMaskPreview;

  /**
   * Private, so instances come only from bind after every argument has been checked non-null; the
   * parameter order must match the single call in bind.
   */
  private MineSetupChargingDetailsActivityBinding(@NonNull View rootView, @NonNull CallRealPersonTipView realPersonView, @NonNull View viewMessagePrice, @NonNull TextView tvMessagePrice, @NonNull View viewVoicePrice, @NonNull TextView tvVoicePrice, @NonNull View viewVoiceSwitch, @NonNull TextView tvVoiceAvailable, @NonNull ImageView switchVoiceButton, @NonNull View viewVideoPrice, @NonNull TextView tvVideoPrice, @NonNull View viewVideoSwitch, @NonNull TextView tvVideoAvailable, @NonNull ImageView switchVideoButton, @NonNull View viewBeautySettingLine, @NonNull View viewBeautySetting, @NonNull TextView tvBeautySetting, @NonNull ImageView ivBeautySettingArrow, @NonNull View groupVideoMode, @NonNull View viewMaskType, @NonNull TextView tvMaskType, @NonNull View groupVideoMask, @NonNull View viewMaskPreview) {
    this.rootView = rootView;
    this.realPersonView = realPersonView;
    this.viewMessagePrice = viewMessagePrice;
    this.tvMessagePrice = tvMessagePrice;
    this.viewVoicePrice = viewVoicePrice;
    this.tvVoicePrice = tvVoicePrice;
    this.viewVoiceSwitch = viewVoiceSwitch;
    this.tvVoiceAvailable = tvVoiceAvailable;
    this.switchVoiceButton = switchVoiceButton;
    this.viewVideoPrice = viewVideoPrice;
    this.tvVideoPrice = tvVideoPrice;
    this.viewVideoSwitch = viewVideoSwitch;
    this.tvVideoAvailable = tvVideoAvailable;
    this.switchVideoButton = switchVideoButton;
    this.viewBeautySettingLine = viewBeautySettingLine;
    this.viewBeautySetting = viewBeautySetting;
    this.tvBeautySetting = tvBeautySetting;
    this.ivBeautySettingArrow = ivBeautySettingArrow;
    this.groupVideoMode = groupVideoMode;
    this.viewMaskType = viewMaskType;
    this.tvMaskType = tvMaskType;
    this.groupVideoMask = groupVideoMask;
    this.viewMaskPreview = viewMaskPreview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineSetupChargingDetailsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineSetupChargingDetailsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root with layout params from parent; a true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_setup_charging_details_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineSetupChargingDetailsActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id, looks it up and breaks on null, so after a break id names the view
    // that failed; if the first 21 views exist and mine_charge_mask_preview_row does not, the
    // message names that last id.
    missingId: {
      id = R.id.mine_charge_real_person;
      CallRealPersonTipView realPersonView = ViewBindings.findChildViewById(rootView, id);
      if (realPersonView == null) {
        break missingId;
      }
      id = R.id.mine_charge_message_row;
      View viewMessagePrice = ViewBindings.findChildViewById(rootView, id);
      if (viewMessagePrice == null) {
        break missingId;
      }
      id = R.id.mine_charge_message_price;
      TextView tvMessagePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagePrice == null) {
        break missingId;
      }
      id = R.id.mine_charge_voice_price_row;
      View viewVoicePrice = ViewBindings.findChildViewById(rootView, id);
      if (viewVoicePrice == null) {
        break missingId;
      }
      id = R.id.mine_charge_voice_price;
      TextView tvVoicePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoicePrice == null) {
        break missingId;
      }
      id = R.id.mine_charge_voice_switch_row;
      View viewVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceSwitch == null) {
        break missingId;
      }
      id = R.id.mine_charge_voice_available;
      TextView tvVoiceAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceAvailable == null) {
        break missingId;
      }
      id = R.id.mine_charge_voice_switch;
      ImageView switchVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (switchVoiceButton == null) {
        break missingId;
      }
      id = R.id.mine_charge_video_price_row;
      View viewVideoPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoPrice == null) {
        break missingId;
      }
      id = R.id.mine_charge_video_price;
      TextView tvVideoPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoPrice == null) {
        break missingId;
      }
      id = R.id.mine_charge_video_switch_row;
      View viewVideoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoSwitch == null) {
        break missingId;
      }
      id = R.id.mine_charge_video_available;
      TextView tvVideoAvailable = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoAvailable == null) {
        break missingId;
      }
      id = R.id.mine_charge_video_switch;
      ImageView switchVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (switchVideoButton == null) {
        break missingId;
      }
      id = R.id.mine_charge_beauty_line;
      View viewBeautySettingLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBeautySettingLine == null) {
        break missingId;
      }
      id = R.id.mine_charge_beauty_row;
      View viewBeautySetting = ViewBindings.findChildViewById(rootView, id);
      if (viewBeautySetting == null) {
        break missingId;
      }
      id = R.id.mine_charge_beauty_text;
      TextView tvBeautySetting = ViewBindings.findChildViewById(rootView, id);
      if (tvBeautySetting == null) {
        break missingId;
      }
      id = R.id.mine_charge_beauty_arrow;
      ImageView ivBeautySettingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBeautySettingArrow == null) {
        break missingId;
      }
      id = R.id.mine_charge_video_mode;
      View groupVideoMode = ViewBindings.findChildViewById(rootView, id);
      if (groupVideoMode == null) {
        break missingId;
      }
      id = R.id.mine_charge_mask_type_row;
      View viewMaskType = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskType == null) {
        break missingId;
      }
      id = R.id.mine_charge_mask_type;
      TextView tvMaskType = ViewBindings.findChildViewById(rootView, id);
      if (tvMaskType == null) {
        break missingId;
      }
      id = R.id.mine_charge_video_mask;
      View groupVideoMask = ViewBindings.findChildViewById(rootView, id);
      if (groupVideoMask == null) {
        break missingId;
      }
      id = R.id.mine_charge_mask_preview_row;
      View viewMaskPreview = ViewBindings.findChildViewById(rootView, id);
      if (viewMaskPreview == null) {
        break missingId;
      }
      // All 22 lookups succeeded; the root goes to the constructor without a cast.
      return new MineSetupChargingDetailsActivityBinding(rootView, realPersonView, viewMessagePrice, tvMessagePrice, viewVoicePrice, tvVoicePrice, viewVoiceSwitch, tvVoiceAvailable, switchVoiceButton, viewVideoPrice, tvVideoPrice, viewVideoSwitch, tvVideoAvailable, switchVideoButton, viewBeautySettingLine, viewBeautySetting, tvBeautySetting, ivBeautySettingArrow, groupVideoMode, viewMaskType, tvMaskType, groupVideoMask, viewMaskPreview);
    }
    // getResourceName gives the id's package:type/entry name, so the exception text names the
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
