/*
 * Binds the R.layout.b2 item layout to typed references for its root LinearLayout and eleven
 * required child views. Callers either use one of the two inflate overloads, which both end in
 * bind, or pass an already inflated root straight to bind. bind looks the children up by id in a
 * fixed order and throws as soon as one is absent, so bind never returns a binding with a null
 * field. The constructor stores whatever it is given without checks.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.share.ShareFooterView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.ui.family.view.FamilyUserInfoView;

import hb.xemoji.view.XEmojiTextView;

/**
 * All fields are public and final and set once by the constructor, so the binding never looks
 * views up again; a layout change that removes or retypes a child needs bind updated to match.
 */
public final class MessageFamilyChatShareInviteRightItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, since bind casts the root and stores it under both names.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ConstraintLayout bubbleLayout;

  @NonNull
  public final XEmojiTextView messageText;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final DynamicTextView nameText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ShareFooterView shareFooter;

  @NonNull
  public final FamilyUserInfoView userInfo;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final UserAvatarView avatar;

  public MessageFamilyChatShareInviteRightItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull ConstraintLayout bubbleLayout,
      @NonNull XEmojiTextView messageText, @NonNull LinearLayout contentContainer,
      @NonNull LinearLayout footerContainer, @NonNull DynamicTextView nameText,
      @NonNull ImageView statusIcon, @NonNull ImageView moreIcon,
      @NonNull ShareFooterView shareFooter, @NonNull FamilyUserInfoView userInfo,
      @NonNull FrameLayout frame, @NonNull UserAvatarView avatar) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.bubbleLayout = bubbleLayout;
    this.messageText = messageText;
    this.contentContainer = contentContainer;
    this.footerContainer = footerContainer;
    this.nameText = nameText;
    this.statusIcon = statusIcon;
    this.moreIcon = moreIcon;
    this.shareFooter = shareFooter;
    this.userInfo = userInfo;
    this.frame = frame;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyChatShareInviteRightItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the layout_ attributes on the root element have no container to
    // build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFamilyChatShareInviteRightItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for parent's type without
    // adding the view; attaching is done by the step below instead.
    View root = inflater.inflate(R.layout.b2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or addView throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyChatShareInviteRightItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a LinearLayout fails here with
      // ClassCastException before any child is searched.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.S;
      // findChildViewById searches rootView's descendants, and assigning to a ConstraintLayout
      // local casts the result, so a view under this id of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.h1;
      XEmojiTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.i1;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.k1;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.z1;
      DynamicTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.y6;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.aa;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.cb;
      ShareFooterView shareFooter = ViewBindings.findChildViewById(rootView, id);
      if (shareFooter == null) {
        break missingId;
      }

      id = R.id.Gf;
      FamilyUserInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.Hf;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.Mf;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the root is passed twice, once as
      // rootView and once as contentRoot.
      return new MessageFamilyChatShareInviteRightItemBinding((LinearLayout) rootView, contentRoot,
          bubbleLayout, messageText, contentContainer, footerContainer, nameText, statusIcon,
          moreIcon, shareFooter, userInfo, frame, avatar);
    }
    // Reached only through a break, with id still holding the failed lookup; if both k1 and cb are
    // absent, k1 is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name returned by getResourceName, in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
