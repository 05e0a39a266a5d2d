/*
 * Binds R.layout.message_family_chat_share_invite_left_item to six required views under a
 * ConstraintLayout root: a UserAvatarView, a FamilyUserInfoView, an inner ConstraintLayout, a
 * TextView, an ImageView and a ShareFooterView. The only inflate takes a parent and an attach flag
 * and hands the root to bind. bind searches the six IDs in a fixed order inside a labeled block,
 * keeping the current one in a shared local so the single throw names the first view not found.
 */
package com.pridatra.message.databinding;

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
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.ui.family.view.FamilyUserInfoView;

/**
 * Binding for R.layout.message_family_chat_share_invite_left_item, the tribe chat's row of an invitation or post another member shared (MessageFamilyShareInviteFromOtherViewHolder): avatar, tribe name line, the card (text, picture) and its link footer.
 */
public final class MessageFamilyChatShareInviteLeftItemBinding implements ViewBinding {
  /**
   * Private outer root, reachable only through getRoot. It is a different object from
   * contentLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView userLogo;

  @NonNull
  public final FamilyUserInfoView userInfo4Family;

  /**
   * A second ConstraintLayout inside the root, bound from family_share_left_content. bind searches
   * the whole tree under the root, so tvContent and the other later views are found whether or not
   * they sit inside this container.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView postImageView;

  @NonNull
  public final ShareFooterView shareFooter;

  /**
   * Private, so each instance comes from bind with all six views already checked for null.
   */
  private MessageFamilyChatShareInviteLeftItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView userLogo, @NonNull FamilyUserInfoView userInfo4Family, @NonNull ConstraintLayout contentLayout, @NonNull TextView tvContent, @NonNull ImageView postImageView, @NonNull ShareFooterView shareFooter) {
    this.rootView = rootView;
    this.userLogo = userLogo;
    this.userInfo4Family = userInfo4Family;
    this.contentLayout = contentLayout;
    this.tvContent = tvContent;
    this.postImageView = postImageView;
    this.shareFooter = shareFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyChatShareInviteLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, possibly null, is used only for LayoutParams. The root is added by hand below,
    // and a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.message_family_chat_share_invite_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyChatShareInviteLeftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id changes before every lookup and a break carries it to the throw. For example, a missing
      // family_share_left_picture ends the search there, after the first four were found, and
      // family_share_left_footer is never looked up.
      id = R.id.family_share_left_user_logo;
      UserAvatarView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      id = R.id.family_share_left_user_info;
      FamilyUserInfoView userInfo4Family = ViewBindings.findChildViewById(rootView, id);
      if (userInfo4Family == null) {
        break missingId;
      }

      id = R.id.family_share_left_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.family_share_left_text;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.family_share_left_picture;
      ImageView postImageView = ViewBindings.findChildViewById(rootView, id);
      if (postImageView == null) {
        break missingId;
      }

      // The footer is the last required view. Only after it is found does bind reach the
      // constructor.
      id = R.id.family_share_left_footer;
      ShareFooterView shareFooter = ViewBindings.findChildViewById(rootView, id);
      if (shareFooter == null) {
        break missingId;
      }

      // The only normal return. The cast requires the layout's root to be a ConstraintLayout.
      return new MessageFamilyChatShareInviteLeftItemBinding((ConstraintLayout) rootView, userLogo, userInfo4Family, contentLayout, tvContent, postImageView, shareFooter);
    }
    // Reached only through a break. getResourceName yields the package:id/name form of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
