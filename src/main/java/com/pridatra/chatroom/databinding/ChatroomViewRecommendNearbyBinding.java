/*
 * Turns the chatroom_view_recommend_nearby hierarchy into one object holding its root, a
 * ChatDraweeView avatar, a tag image and two text views. The single validation point is bind,
 * which walks the four ids in a fixed order and keeps the current one in id. It either constructs
 * the binding with every view present or throws naming the id it could not find. inflate simply
 * creates the views and feeds the root into bind.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_view_recommend_nearby: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewRecommendNearbyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivAvatar;

  /**
   * An ImageView field, so the lookup casts; a differently typed view with id ivTag fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvDistance;

  public ChatroomViewRecommendNearbyBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivAvatar, @NonNull ImageView ivTag, @NonNull TextView tvNickName, @NonNull TextView tvDistance) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivTag = ivTag;
    this.tvNickName = tvNickName;
    this.tvDistance = tvDistance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewRecommendNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with a null parent, so nothing is attached and the
    // root's XML layout_ attributes have no parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewRecommendNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_recommend_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewRecommendNearbyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      // Only reached when all four lookups returned non-null, which is what lets every field be
      // marked NonNull.
      return new ChatroomViewRecommendNearbyBinding((ConstraintLayout) rootView, ivAvatar, ivTag, tvNickName, tvDistance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
