/*
 * Inflates or wraps chatroom_msg_popular_item and keeps typed references to its ConstraintLayout
 * root, a UserAvatarView, a ChatDraweeView and two TextViews. Callers can inflate with or without
 * a parent. Every inflate path runs through bind, which verifies the four children in declaration
 * order before building the binding.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.UserAvatarView;

/**
 * Binding for layout chatroom_msg_popular_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgPopularItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ChatDraweeView draweeView;

  @NonNull
  public final TextView tvNum;

  /**
   * Public, so callers may assemble a binding from views they already hold and skip the checks in
   * bind.
   */
  public ChatroomMsgPopularItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatarView, @NonNull TextView tvName, @NonNull ChatDraweeView draweeView, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.tvName = tvName;
    this.draweeView = draweeView;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgPopularItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgPopularItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is split from inflation so the inflater returns this layout's root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.chatroom_msg_popular_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgPopularItemBinding bind(@NonNull View rootView) {
    int id;
    // The order is avatarView, tvName, draweeView, tvNum, and the first null lookup leaves its ID
    // in id and breaks here. If draweeView is missing, the message names draweeView even when
    // tvNum is missing too.
    missingId: {
      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.draweeView;
      ChatDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      return new ChatroomMsgPopularItemBinding((ConstraintLayout) rootView, avatarView, tvName, draweeView, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
