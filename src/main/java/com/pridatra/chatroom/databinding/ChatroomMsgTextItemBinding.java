/*
 * Inflates or wraps chatroom_msg_text_item and gives typed access to its ConstraintLayout root and
 * seven children: a nested ChatroomMsgUserInfoLayoutBinding, three ChatDraweeViews, a TextView, an
 * inner ConstraintLayout and an ImageView. Both inflate overloads pass the inflated root to bind.
 * bind looks up seven IDs in declaration order and turns the user info include into its own
 * binding right after finding it. It constructs the instance only when every lookup succeeded, and
 * otherwise throws NullPointerException naming the first missing ID.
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
 * Binding for layout chatroom_msg_text_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatroomMsgUserInfoLayoutBinding layoutUserInfo;

  @NonNull
  public final ChatDraweeView avatarView;

  @NonNull
  public final TextView tvContent;

  /**
   * Found under the root by ID, so it is a separate ConstraintLayout from rootView.
   */
  @NonNull
  public final ConstraintLayout clMsg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ChatDraweeView ivBottomDecorate;

  @NonNull
  public final ChatDraweeView ivTopDecorate;

  public ChatroomMsgTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatroomMsgUserInfoLayoutBinding layoutUserInfo, @NonNull ChatDraweeView avatarView, @NonNull TextView tvContent, @NonNull ConstraintLayout clMsg, @NonNull ImageView ivBg, @NonNull ChatDraweeView ivBottomDecorate, @NonNull ChatDraweeView ivTopDecorate) {
    this.rootView = rootView;
    this.layoutUserInfo = layoutUserInfo;
    this.avatarView = avatarView;
    this.tvContent = tvContent;
    this.clMsg = clMsg;
    this.ivBg = ivBg;
    this.ivBottomDecorate = ivBottomDecorate;
    this.ivTopDecorate = ivTopDecorate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as this layout's root, which bind expects.
    // An attaching caller must supply a non-null parent for addView.
    View root = inflater.inflate(R.layout.chatroom_msg_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgTextItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go layoutUserInfo, avatarView, tvContent, clMsg, ivBg, ivBottomDecorate,
    // ivTopDecorate, and id holds the one being tried. With ivBg and ivTopDecorate both missing,
    // the message names ivBg.
    missingId: {
      id = R.id.layoutUserInfo;
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }
      // Made as soon as the include is found, ahead of the six remaining lookups.
      ChatroomMsgUserInfoLayoutBinding binding_layoutUserInfo = ChatroomMsgUserInfoLayoutBinding.bind(layoutUserInfo);

      id = R.id.avatarView;
      ChatDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.clMsg;
      ConstraintLayout clMsg = ViewBindings.findChildViewById(rootView, id);
      if (clMsg == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivBottomDecorate;
      ChatDraweeView ivBottomDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomDecorate == null) {
        break missingId;
      }

      id = R.id.ivTopDecorate;
      ChatDraweeView ivTopDecorate = ViewBindings.findChildViewById(rootView, id);
      if (ivTopDecorate == null) {
        break missingId;
      }

      // Reached only after all seven lookups return non-null views; the cast requires a
      // ConstraintLayout root.
      return new ChatroomMsgTextItemBinding((ConstraintLayout) rootView, binding_layoutUserInfo, avatarView, tvContent, clMsg, ivBg, ivBottomDecorate, ivTopDecorate);
    }
    // The resource name of the failed ID makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
