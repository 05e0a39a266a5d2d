/*
 * Wraps one inflated chat row in typed view references. inflate builds layout T0 without attaching
 * it, adds it to the given parent only on request, and hands the root to bind. bind looks up nine
 * required children by id in a fixed order and throws on the first one absent, so a returned
 * binding holds a view in every field. The constructor only stores them. shareFooter and
 * ivThemePic receive the same objects as footerView and thumbnail, so either name reaches the same
 * view.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.share.ShareFooterView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;

public final class MessageChatShareThemeLeftItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself and passes it for
   * both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DynamicTextView textView;

  @NonNull
  public final ChatDraweeView chatImage;

  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final ShareFooterView footerView;

  /** The footer and the theme's picture under the names the chat rows read. */
  @NonNull
  public final ShareFooterView shareFooter;

  @NonNull
  public final ShapeableImageView ivThemePic;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView timeText;

  /**
   * There are no separate parameters for shareFooter and ivThemePic; those fields are filled from
   * footerView and thumbnail.
   */
  public MessageChatShareThemeLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ConstraintLayout contentLayout,
      @NonNull DynamicTextView textView, @NonNull ChatDraweeView chatImage,
      @NonNull ShapeableImageView thumbnail, @NonNull UserAvatarView avatarView,
      @NonNull ShareFooterView footerView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.chatImage = chatImage;
    this.thumbnail = thumbnail;
    this.avatarView = avatarView;
    this.footerView = footerView;
    this.shareFooter = footerView;
    this.ivThemePic = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatShareThemeLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build the root's LayoutParams from the
    // layout's own attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatShareThemeLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so the root gets LayoutParams of the parent's type, but attaching
    // is left to the step below. parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.T0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatShareThemeLeftItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. The
    // code after the block turns that id into the error.
    missingId: {
      // The root is cast, not looked up. A root that is not a LinearLayout fails here with
      // ClassCastException instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.R0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.z1;
      DynamicTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.H6;
      ChatDraweeView chatImage = ViewBindings.findChildViewById(rootView, id);
      if (chatImage == null) {
        break missingId;
      }

      id = R.id.I6;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.D7;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.cb;
      ShareFooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.Xe;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Ye;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Ze;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new MessageChatShareThemeLeftItemBinding((LinearLayout) rootView, container,
          contentLayout, textView, chatImage, thumbnail, avatarView, footerView, titleText,
          subtitleText, timeText);
    }
    // The order of the lookups decides the message. If both z1 and cb are absent, z1 is tried
    // first, so its resource name in package:type/entry form is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
