/*
 * Inflates or wraps one reward item layout and keeps typed references to its ConstraintLayout
 * root, a reward text and a reward icon. Callers either inflate through one of the two overloads,
 * which end in bind, or call bind on a view they already inflated. bind checks the text first and
 * the icon second, and throws on the first one not found, so a returned binding has both fields
 * set.
 */
package com.pridatra.chatroom.sub.databinding;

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
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_lucky_bag_rain_result_reward_item_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomLuckyBagRainResultRewardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvRewardText;

  @NonNull
  public final ImageView mIvRewardIcon;

  public ChatroomLuckyBagRainResultRewardItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mTvRewardText, @NonNull ImageView mIvRewardIcon) {
    this.rootView = rootView;
    this.mTvRewardText = mTvRewardText;
    this.mIvRewardIcon = mIvRewardIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLuckyBagRainResultRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root keeps only the layout params declared
    // in its file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLuckyBagRainResultRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater derive parent-specific layout
    // params without attaching the view. addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_lucky_bag_rain_result_reward_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLuckyBagRainResultRewardItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so after a break it names the missing view. If both children
    // were absent, only mTvRewardText would be reported.
    int id;
    missingId: {
      id = R.id.mTvRewardText;
      TextView mTvRewardText = ViewBindings.findChildViewById(rootView, id);
      if (mTvRewardText == null) {
        break missingId;
      }

      id = R.id.mIvRewardIcon;
      ImageView mIvRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvRewardIcon == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The root cast throws ClassCastException for any
      // root that is not a ConstraintLayout.
      return new ChatroomLuckyBagRainResultRewardItemLayoutBinding((ConstraintLayout) rootView, mTvRewardText, mIvRewardIcon);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
