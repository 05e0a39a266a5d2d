/*
 * Exposes R.layout.chatroom_gift_mic_user_item through its ConstraintLayout root and four required
 * children: a text label, two image views and a ChatDraweeView avatar. Both inflate overloads end
 * in bind. bind resolves tvDesc, ivType, ivAvatar and avatarCover in that order and throws a
 * NullPointerException naming the first missing id, so a returned binding has all four set.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_gift_mic_user_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomGiftMicUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final ImageView avatarCover;

  public ChatroomGiftMicUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDesc, @NonNull ImageView ivType, @NonNull ChatDraweeView ivAvatar, @NonNull ImageView avatarCover) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.ivType = ivType;
    this.ivAvatar = ivAvatar;
    this.avatarCover = avatarCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomGiftMicUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomGiftMicUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are derived from parent while the root stays detached. The addView below
    // attaches it only if attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_gift_mic_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomGiftMicUserItemBinding bind(@NonNull View rootView) {
    int id;
    // The block is exited on the first null. Since id is set before each lookup, it names that
    // view for the message below.
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // The result is assigned to ChatDraweeView, so a view of another class under this id fails
      // with ClassCastException rather than with the missing-view message.
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.avatarCover;
      ImageView avatarCover = ViewBindings.findChildViewById(rootView, id);
      if (avatarCover == null) {
        break missingId;
      }

      return new ChatroomGiftMicUserItemBinding((ConstraintLayout) rootView, tvDesc, ivType, ivAvatar, avatarCover);
    }
    // Example: if ivAvatar is missing, tvDesc and ivType are found, and the message names
    // ivAvatar's resource in package:id/ivAvatar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
