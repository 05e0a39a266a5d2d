/*
 * Gives typed, final references to the views of the base_dialog_app_push_reward_once_item layout.
 * Its root is an HbConstraintLayout, which getRoot returns with that type. inflate creates the
 * tree and passes it to bind. bind finds four child views by id and throws, naming the first one
 * it cannot find.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.widget.ChatDraweeView;

import hb.drawable.shape.view.HbConstraintLayout;
import hb.drawable.shape.view.HbTextView;

public final class BaseDialogAppPushRewardOnceItemBinding implements ViewBinding {
  @NonNull
  public final HbConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final HbTextView tvCount;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views unchanged; existence checks happen only in bind.
   */
  public BaseDialogAppPushRewardOnceItemBinding(@NonNull HbConstraintLayout rootView,
      @NonNull ChatDraweeView ivIcon, @NonNull HbTextView tvCount, @NonNull TextView tvNum,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public HbConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogAppPushRewardOnceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogAppPushRewardOnceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. Attaching is a separate addView, which requires
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.base_dialog_app_push_reward_once_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogAppPushRewardOnceItemBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // The root is not looked up by id; only its four children are. id tracks the lookup in
    // progress, so a null tv_num ends the block with id set to R.id.tv_num.
    missingId: {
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

      // The cast needs the root to be an HbConstraintLayout. A different root type throws
      // ClassCastException here.
      return new BaseDialogAppPushRewardOnceItemBinding((HbConstraintLayout) rootView, ivIcon,
          tvCount, tvNum, tvTitle);
    }
    // The failed id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
