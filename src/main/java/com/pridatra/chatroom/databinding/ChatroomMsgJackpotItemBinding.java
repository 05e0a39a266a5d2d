/*
 * Binds layout chatroom_msg_jackpot_item to its ConstraintLayout root and four child views: an
 * avatar, a message text view, a status image and a plain view named giftClickArea. Both inflate
 * overloads inflate the layout and pass the root to bind. bind checks the four ids in order inside
 * a labeled block and returns an instance only when all four are found; at the first missing id it
 * breaks out and throws a NullPointerException carrying that id's resource name.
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
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_msg_jackpot_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgJackpotItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Typed as View, so any view class in the layout under this id is accepted by bind without a
   * cast failure.
   */
  @NonNull
  public final View giftClickArea;

  public ChatroomMsgJackpotItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvMsg, @NonNull ImageView ivStatus, @NonNull View giftClickArea) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMsg = tvMsg;
    this.ivStatus = ivStatus;
    this.giftClickArea = giftClickArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgJackpotItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgJackpotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so parent only provides layout params; addView attaches when asked and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_msg_jackpot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgJackpotItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.giftClickArea;
      // Because the target type is View, this lookup can fail only by returning null, never with a
      // ClassCastException.
      View giftClickArea = ViewBindings.findChildViewById(rootView, id);
      if (giftClickArea == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ChatroomMsgJackpotItemBinding((ConstraintLayout) rootView, ivAvatar, tvMsg, ivStatus, giftClickArea);
    }
    // If ivAvatar, tvMsg and ivStatus are found but giftClickArea is not, id is R.id.giftClickArea
    // and the message ends in id/giftClickArea.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
