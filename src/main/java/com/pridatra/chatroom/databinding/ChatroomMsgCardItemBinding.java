/*
 * Binds layout chatroom_msg_card_item to its LinearLayout root and four child views: an avatar and
 * three text views. Both inflate overloads inflate the layout and pass the root to bind. bind
 * resolves avatarView, tvName, tvContent and tvAction in that order within a labeled block,
 * returns a populated instance when all exist, and otherwise throws a NullPointerException naming
 * the first missing id. The constructor and fields are public, so instances can also be built
 * without lookups.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_msg_card_item: a LinearLayout root with the views its callers use.
 */
public final class ChatroomMsgCardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChatDraweeView avatarView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvAction;

  public ChatroomMsgCardItemBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView avatarView, @NonNull TextView tvName, @NonNull TextView tvContent, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.tvName = tvName;
    this.tvContent = tvContent;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params only; addView attaches the root
    // afterwards and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_msg_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgCardItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so a break leaves the id of the missing view for the
    // message after the block.
    int id;
    missingId: {
      id = R.id.avatarView;
      ChatDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four views are found; a root of another type
      // throws ClassCastException.
      return new ChatroomMsgCardItemBinding((LinearLayout) rootView, avatarView, tvName, tvContent, tvAction);
    }
    // With avatarView and tvName present but tvContent missing, id is R.id.tvContent here and the
    // message ends in id/tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
