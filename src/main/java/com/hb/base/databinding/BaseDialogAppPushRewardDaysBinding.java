/*
 * Gives typed, final references to the views of the base_dialog_app_push_reward_days layout, so
 * callers never repeat id lookups. Both inflate methods build the view tree and then call bind.
 * Callers that already have a tree can call bind directly. bind looks up seven child views by id
 * in a fixed order and builds the instance only when every one is found. Otherwise it throws,
 * naming the first id that came back null.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.DynamicHbTextView;
import com.hb.lib.widget.DynamicTextView;
import com.hb.lib.widget.MaxHeightRecyclerView;

import hb.drawable.shape.view.HbConstraintLayout;

public final class BaseDialogAppPushRewardDaysBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final HbConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ChatDraweeView ivHeader;

  @NonNull
  public final MaxHeightRecyclerView rvReward;

  @NonNull
  public final DynamicTextView tvClick;

  @NonNull
  public final DynamicHbTextView tvTips;

  /**
   * Stores the given views as they are, with no lookup or check. bind is the path that verifies
   * each view exists before calling this.
   */
  public BaseDialogAppPushRewardDaysBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButton, @NonNull HbConstraintLayout clContent,
      @NonNull ImageView ivClose, @NonNull ChatDraweeView ivHeader,
      @NonNull MaxHeightRecyclerView rvReward, @NonNull DynamicTextView tvClick,
      @NonNull DynamicHbTextView tvTips) {
    this.rootView = rootView;
    this.clButton = clButton;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.rvReward = rvReward;
    this.tvClick = tvClick;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogAppPushRewardDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogAppPushRewardDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from the
    // parent while leaving the attach to the next step. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.base_dialog_app_push_reward_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogAppPushRewardDaysBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // id is reassigned just before each lookup, so after a break it still holds the id that was
    // not found. For example, if cl_button is found but cl_content is not, the checks stop there
    // and the later five views are never searched.
    missingId: {
      id = R.id.cl_button;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.cl_content;
      HbConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ChatDraweeView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.rv_reward;
      MaxHeightRecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.tv_click;
      DynamicTextView tvClick = ViewBindings.findChildViewById(rootView, id);
      if (tvClick == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      DynamicHbTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException instead of the missing-view error.
      return new BaseDialogAppPushRewardDaysBinding((ConstraintLayout) rootView, clButton, clContent,
          ivClose, ivHeader, rvReward, tvClick, tvTips);
    }
    // getResourceName returns a name in the form package:id/cl_content, which turns the stored int
    // id into text the message can show.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
