/*
 * Inflates or wraps chatroom_msg_share_post_item and holds its ConstraintLayout root plus six
 * children: a nested ChatroomMsgUserInfoLayoutBinding, a plain View, a ShareFooterView, a
 * ChatDraweeView, an ImageView and a TextView. Each inflate overload produces the root and passes
 * it to bind. bind runs six ID lookups in a fixed order and wraps the user info include in its own
 * binding as soon as it is found. It builds the instance only when none of the lookups returned
 * null.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for layout chatroom_msg_share_post_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgSharePostItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatroomMsgUserInfoLayoutBinding userInfoLayout;

  /**
   * Typed as View, so any view class under that ID satisfies the lookup.
   */
  @NonNull
  public final View contentBox;

  @NonNull
  public final ShareFooterView shareFooter;

  @NonNull
  public final ChatDraweeView avatarView;

  @NonNull
  public final ImageView postImageView;

  @NonNull
  public final TextView tvContent;

  public ChatroomMsgSharePostItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatroomMsgUserInfoLayoutBinding userInfoLayout, @NonNull View contentBox, @NonNull ShareFooterView shareFooter, @NonNull ChatDraweeView avatarView, @NonNull ImageView postImageView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.userInfoLayout = userInfoLayout;
    this.contentBox = contentBox;
    this.shareFooter = shareFooter;
    this.avatarView = avatarView;
    this.postImageView = postImageView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgSharePostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgSharePostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is this layout's root. When attachToParent is true,
    // the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chatroom_msg_share_post_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgSharePostItemBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id names the first failed lookup in the order userInfoLayout, contentBox,
    // shareFooter, avatarView, postImageView, tvContent. With postImageView and tvContent both
    // absent, for example, postImageView is reported.
    missingId: {
      id = R.id.userInfoLayout;
      View userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }
      // Built before contentBox is searched, so it exists even if a later lookup sends control to
      // the exception.
      ChatroomMsgUserInfoLayoutBinding binding_userInfoLayout = ChatroomMsgUserInfoLayoutBinding.bind(userInfoLayout);

      id = R.id.contentBox;
      View contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.shareFooter;
      ShareFooterView shareFooter = ViewBindings.findChildViewById(rootView, id);
      if (shareFooter == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ChatDraweeView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.postImageView;
      ImageView postImageView = ViewBindings.findChildViewById(rootView, id);
      if (postImageView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The nested binding, not the include view, fills userInfoLayout, and the root cast throws
      // for a non-ConstraintLayout root.
      return new ChatroomMsgSharePostItemBinding((ConstraintLayout) rootView, binding_userInfoLayout, contentBox, shareFooter, avatarView, postImageView, tvContent);
    }
    // Looks up the failed ID's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
