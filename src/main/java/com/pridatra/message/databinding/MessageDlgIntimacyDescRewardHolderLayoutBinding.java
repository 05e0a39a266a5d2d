/*
 * Binds R.layout.message_dlg_intimacy_desc_reward_holder_layout to two AppCompatImageViews and
 * three DynamicTextViews under a ConstraintLayout root. inflate builds the tree and bind resolves
 * the five message_idr_ IDs in a fixed order, throwing once with the first missing name. The
 * constructor is public, so an instance can also be built from views the caller already holds,
 * without going through bind.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

/**
 * Binding of one reward row of an intimacy level.
 */
public final class MessageDlgIntimacyDescRewardHolderLayoutBinding implements ViewBinding {
  /**
   * Public and final. It is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppCompatImageView ivStatusView;

  @NonNull
  public final DynamicTextView tvRewardName;

  @NonNull
  public final DynamicTextView tvRewardType;

  @NonNull
  public final DynamicTextView tvRewardTitle;

  public MessageDlgIntimacyDescRewardHolderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logoView,
      @NonNull AppCompatImageView ivStatusView,
      @NonNull DynamicTextView tvRewardName,
      @NonNull DynamicTextView tvRewardType,
      @NonNull DynamicTextView tvRewardTitle) {
    this.rootView = rootView;
    this.logoView = logoView;
    this.ivStatusView = ivStatusView;
    this.tvRewardName = tvRewardName;
    this.tvRewardType = tvRewardType;
    this.tvRewardTitle = tvRewardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDlgIntimacyDescRewardHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no LayoutParams come from the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDlgIntimacyDescRewardHolderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams. The root is attached by the explicit addView below, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.message_dlg_intimacy_desc_reward_holder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDlgIntimacyDescRewardHolderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the missing view. For
    // example, with logo and status views present but message_idr_tv_reward_name absent, the error
    // reports message_idr_tv_reward_name.
    missingId: {
      id = R.id.message_idr_logo_view;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.message_idr_iv_status_view;
      AppCompatImageView ivStatusView = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusView == null) {
        break missingId;
      }

      id = R.id.message_idr_tv_reward_name;
      DynamicTextView tvRewardName = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardName == null) {
        break missingId;
      }

      id = R.id.message_idr_tv_reward_type;
      DynamicTextView tvRewardType = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardType == null) {
        break missingId;
      }

      id = R.id.message_idr_tv_reward_title;
      DynamicTextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires a ConstraintLayout root.
      return new MessageDlgIntimacyDescRewardHolderLayoutBinding((ConstraintLayout) rootView, logoView, ivStatusView, tvRewardName, tvRewardType, tvRewardTitle);
    }
    // Reached only by a break. getResourceName gives the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
