/*
 * Wraps one inflated instance of layout f2, so callers reach its eleven named child views through
 * typed final fields instead of repeated lookups. A fresh row comes from inflate, which always
 * ends in bind, or an already inflated view can be passed to bind directly. bind resolves each
 * child in a fixed order and builds the object only when every one is found. The instance holds
 * only these references, all fixed at construction.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.ui.family.view.FamilyUserInfoView;

/**
 * Binding for R.layout.f2, the tribe chat's row of a text the signed-in user sent
 * (MessageFamilyTextFromMeViewHolder): avatar, tribe name line, the bubble with an optional quoted
 * message above the text, the send-error icon and the sensitive-word tip.
 */
public final class MessageFamilyChatTextRightItemBinding implements ViewBinding {
  /**
   * This is the layout's own root, which getRoot returns; it is private, so callers reach it only
   * through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentBox;

  @NonNull
  public final UserAvatarView userLogo;

  @NonNull
  public final FamilyUserInfoView userInfo4Family;

  @NonNull
  public final View bubbleView;

  @NonNull
  public final LinearLayout referBox;

  @NonNull
  public final TextView referMsg;

  @NonNull
  public final ChatDraweeView referImage;

  @NonNull
  public final View referDivider;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivSendErr;

  @NonNull
  public final TextView sensitiveTip;

  /**
   * The constructor is private, so every instance comes from bind, which has already checked that
   * none of these references is null.
   */
  private MessageFamilyChatTextRightItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentBox, @NonNull UserAvatarView userLogo, @NonNull FamilyUserInfoView userInfo4Family, @NonNull View bubbleView, @NonNull LinearLayout referBox, @NonNull TextView referMsg, @NonNull ChatDraweeView referImage, @NonNull View referDivider, @NonNull TextView content, @NonNull ImageView ivSendErr, @NonNull TextView sensitiveTip) {
    this.rootView = rootView;
    this.contentBox = contentBox;
    this.userLogo = userLogo;
    this.userInfo4Family = userInfo4Family;
    this.bubbleView = bubbleView;
    this.referBox = referBox;
    this.referMsg = referMsg;
    this.referImage = referImage;
    this.referDivider = referDivider;
    this.content = content;
    this.ivSendErr = ivSendErr;
    this.sensitiveTip = sensitiveTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static MessageFamilyChatTextRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than
    // parent, which is what bind needs. A non-null parent still lets it build layout params for
    // the root, and the manual addView below then attaches when asked.
    View root = inflater.inflate(R.layout.f2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of layout f2; otherwise the cast on return throws
   * ClassCastException.
   */
  @NonNull
  public static MessageFamilyChatTextRightItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before trying, so breaking out of the labelled block leaves id on
    // the view that failed, and the error path names the first missing view in lookup order. For
    // example, if only referBox is absent, id stays at family_text_right_refer_box and the six
    // later lookups never run.
    missingId: {
      id = R.id.family_text_right_content_box;
      // ViewBindings.findChildViewById searches the views below rootView, so an id on the root
      // itself would not match here.
      ConstraintLayout contentBox = ViewBindings.findChildViewById(rootView, id);
      if (contentBox == null) {
        break missingId;
      }

      id = R.id.family_text_right_user_logo;
      UserAvatarView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      id = R.id.family_text_right_user_info;
      FamilyUserInfoView userInfo4Family = ViewBindings.findChildViewById(rootView, id);
      if (userInfo4Family == null) {
        break missingId;
      }

      id = R.id.family_text_right_bubble;
      View bubbleView = ViewBindings.findChildViewById(rootView, id);
      if (bubbleView == null) {
        break missingId;
      }

      id = R.id.family_text_right_refer_box;
      LinearLayout referBox = ViewBindings.findChildViewById(rootView, id);
      if (referBox == null) {
        break missingId;
      }

      id = R.id.family_text_right_refer_msg;
      TextView referMsg = ViewBindings.findChildViewById(rootView, id);
      if (referMsg == null) {
        break missingId;
      }

      id = R.id.family_text_right_refer_image;
      ChatDraweeView referImage = ViewBindings.findChildViewById(rootView, id);
      if (referImage == null) {
        break missingId;
      }

      id = R.id.family_text_right_refer_divider;
      View referDivider = ViewBindings.findChildViewById(rootView, id);
      if (referDivider == null) {
        break missingId;
      }

      id = R.id.family_text_right_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.family_text_right_send_err;
      ImageView ivSendErr = ViewBindings.findChildViewById(rootView, id);
      if (ivSendErr == null) {
        break missingId;
      }

      id = R.id.family_text_right_sensitive_tip;
      TextView sensitiveTip = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveTip == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups returned views, which is why every field
      // can be marked non-null.
      return new MessageFamilyChatTextRightItemBinding((ConstraintLayout) rootView, contentBox, userLogo, userInfo4Family, bubbleView, referBox, referMsg, referImage, referDivider, content, ivSendErr, sensitiveTip);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
