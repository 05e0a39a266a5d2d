/*
 * Inflates or wraps chatroom_msg_share_invite_item and exposes its ConstraintLayout root, a nested
 * ChatroomMsgUserInfoLayoutBinding for the included block, a TextView, a ChatDraweeView and a
 * ShareFooterView. bind finds the include by ID and wraps it with the nested class's own bind. It
 * then checks the remaining children in order before constructing. Both inflate overloads end in
 * that same bind.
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
import com.hb.lib.base.widget.share.ShareFooterView;
import com.pridatra.chatroom.R;
import com.hb.lib.base.widget.ChatDraweeView;

/**
 * Binding for layout chatroom_msg_share_invite_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgShareInviteItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than a view, built from the view found under layoutUserInfo.
   */
  @NonNull
  public final ChatroomMsgUserInfoLayoutBinding layoutUserInfo;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ChatDraweeView avatarView;

  @NonNull
  public final ShareFooterView shareFooter;

  public ChatroomMsgShareInviteItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatroomMsgUserInfoLayoutBinding layoutUserInfo, @NonNull TextView tvContent, @NonNull ChatDraweeView avatarView, @NonNull ShareFooterView shareFooter) {
    this.rootView = rootView;
    this.layoutUserInfo = layoutUserInfo;
    this.tvContent = tvContent;
    this.avatarView = avatarView;
    this.shareFooter = shareFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgShareInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgShareInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater hands back this layout's root for bind; addView does
    // any attaching.
    View root = inflater.inflate(R.layout.chatroom_msg_share_invite_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgShareInviteItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break reports the first absent view among layoutUserInfo,
    // tvContent, avatarView and shareFooter, in that order.
    missingId: {
      id = R.id.layoutUserInfo;
      View layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }
      // The include is wrapped right after it is found and before tvContent is looked up, so this
      // binding is created even when a later lookup then fails.
      ChatroomMsgUserInfoLayoutBinding binding_layoutUserInfo = ChatroomMsgUserInfoLayoutBinding.bind(layoutUserInfo);

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ChatDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.shareFooter;
      ShareFooterView shareFooter = ViewBindings.findChildViewById(rootView, id);
      if (shareFooter == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw include view, to the constructor.
      return new ChatroomMsgShareInviteItemBinding((ConstraintLayout) rootView, binding_layoutUserInfo, tvContent, avatarView, shareFooter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
