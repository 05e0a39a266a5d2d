/*
 * Wraps the chatroom_theme_result_item_reward_group_layout view tree, exposing its root, the
 * rvReward RecyclerView and the tvRank text view. The inflate overloads create the tree and hand
 * it to bind. bind resolves rvReward and then tvRank. The first one not found ends binding with a
 * NullPointerException that carries its resource name.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_theme_result_item_reward_group_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomThemeResultItemRewardGroupLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final TextView tvRank;

  public ChatroomThemeResultItemRewardGroupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvReward, @NonNull TextView tvRank) {
    this.rootView = rootView;
    this.rvReward = rvReward;
    this.tvRank = tvRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomThemeResultItemRewardGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomThemeResultItemRewardGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_theme_result_item_reward_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomThemeResultItemRewardGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvReward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      // id is reassigned before each lookup. So if tvRank is missing, the error path reports
      // R.id.tvRank and not R.id.rvReward.
      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type fails
      // here with a ClassCastException.
      return new ChatroomThemeResultItemRewardGroupLayoutBinding((ConstraintLayout) rootView, rvReward, tvRank);
    }
    // getResourceName turns the int id into its package:type/entry name, for example one ending in
    // id/rvReward, for use in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
