/*
 * Wraps the chatroom_theme_result_item_reward_layout view tree, exposing one image view and four
 * text views as final fields under a ConstraintLayout root. Inflation always goes through bind.
 * bind checks the five ids in a fixed order and stops at the first absent one. A caller therefore
 * gets either a binding with every field non-null or an exception.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_theme_result_item_reward_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomThemeResultItemRewardLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvIcon;

  @NonNull
  public final TextView mTvCount;

  @NonNull
  public final TextView mTvContentName;

  @NonNull
  public final TextView mTvTypeName;

  @NonNull
  public final TextView mTvDate;

  public ChatroomThemeResultItemRewardLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvIcon, @NonNull TextView mTvCount, @NonNull TextView mTvContentName, @NonNull TextView mTvTypeName, @NonNull TextView mTvDate) {
    this.rootView = rootView;
    this.mIvIcon = mIvIcon;
    this.mTvCount = mTvCount;
    this.mTvContentName = mTvContentName;
    this.mTvTypeName = mTvTypeName;
    this.mTvDate = mTvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomThemeResultItemRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot resolve the root element's layout_ attributes
    // against a parent. The root then starts without layout params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomThemeResultItemRewardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_theme_result_item_reward_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomThemeResultItemRewardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If both mTvTypeName and mTvDate were missing, only mTvTypeName
    // would be reported, because the block exits at the first null.
    missingId: {
      id = R.id.mIvIcon;
      ImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.mTvCount;
      TextView mTvCount = ViewBindings.findChildViewById(rootView, id);
      if (mTvCount == null) {
        break missingId;
      }

      id = R.id.mTvContentName;
      TextView mTvContentName = ViewBindings.findChildViewById(rootView, id);
      if (mTvContentName == null) {
        break missingId;
      }

      id = R.id.mTvTypeName;
      TextView mTvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (mTvTypeName == null) {
        break missingId;
      }

      id = R.id.mTvDate;
      TextView mTvDate = ViewBindings.findChildViewById(rootView, id);
      if (mTvDate == null) {
        break missingId;
      }

      // Reaching this line means all five lookups succeeded, so every field of the new binding is
      // non-null.
      return new ChatroomThemeResultItemRewardLayoutBinding((ConstraintLayout) rootView, mIvIcon, mTvCount, mTvContentName, mTvTypeName, mTvDate);
    }
    // This line is reached only through a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
