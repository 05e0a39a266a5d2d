/*
 * Gives typed, final references to the views of the base_dialog_app_push_reward_days_item layout.
 * inflate builds the tree and hands its root to bind. bind looks up six child views by id in
 * order, cl_reward first and tv_title last. It either returns a full instance or throws, naming
 * the first id not found.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.widget.ChatDraweeView;

import hb.drawable.shape.view.HbConstraintLayout;
import hb.drawable.shape.view.HbTextView;

public final class BaseDialogAppPushRewardDaysItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HbConstraintLayout clReward;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final HbTextView tvCount;

  @NonNull
  public final HbTextView tvDay;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each view as given, without lookup; only bind checks that the views exist.
   */
  public BaseDialogAppPushRewardDaysItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HbConstraintLayout clReward, @NonNull ChatDraweeView ivIcon,
      @NonNull HbTextView tvCount, @NonNull HbTextView tvDay, @NonNull TextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clReward = clReward;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvDay = tvDay;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogAppPushRewardDaysItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogAppPushRewardDaysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. The real attach happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_app_push_reward_days_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogAppPushRewardDaysItemBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // Each check writes its id into id before searching, so a break always leaves id on the view
    // that failed. For example, a missing tv_day stops the block with id set to R.id.tv_day, and
    // tv_num and tv_title are never looked up.
    missingId: {
      id = R.id.cl_reward;
      HbConstraintLayout clReward = ViewBindings.findChildViewById(rootView, id);
      if (clReward == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      HbTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_day;
      HbTextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast. It is the one view taken by cast
      // rather than by id.
      return new BaseDialogAppPushRewardDaysItemBinding((ConstraintLayout) rootView, clReward,
          ivIcon, tvCount, tvDay, tvNum, tvTitle);
    }
    // The resource name of the failed id is appended to the message, so the error names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
