/*
 * Wraps one inflated chat row in typed view references. inflate builds layout U0 detached,
 * attaches it to the parent only when asked, and passes the root to bind. bind looks up ten
 * required children by id in a fixed order and throws naming the first one absent, so a returned
 * binding never carries a null view. Compared with the left-side row, it also requires an
 * ImageView under E5. shareFooter and ivThemePic are set to the same objects as footerView and
 * thumbnail.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.share.ShareFooterView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;

public final class MessageChatShareThemeRightItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DynamicTextView textView;

  @NonNull
  public final ImageView imageView;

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

  public MessageChatShareThemeRightItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ConstraintLayout contentLayout,
      @NonNull DynamicTextView textView, @NonNull ImageView imageView,
      @NonNull ChatDraweeView chatImage, @NonNull ShapeableImageView thumbnail,
      @NonNull UserAvatarView avatarView, @NonNull ShareFooterView footerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.textView = textView;
    this.imageView = imageView;
    this.chatImage = chatImage;
    this.thumbnail = thumbnail;
    this.avatarView = avatarView;
    this.footerView = footerView;
    // shareFooter is not a second view. The assignment points it at footerView, so a listener set
    // through one is seen through the other.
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
  public static MessageChatShareThemeRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's LayoutParams cannot be built from the layout's attributes for
    // any parent type.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatShareThemeRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets matching LayoutParams; attaching is done by the step
    // below. attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.U0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatShareThemeRightItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id left at the id just tried. The lines after the block
    // report that id.
    missingId: {
      // The cast throws ClassCastException, not the missing-view error, if the root is not a
      // LinearLayout.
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

      // This lookup has no counterpart in the left-side row. It sits between textView and
      // chatImage, so with both E5 and H6 absent, E5 is the one reported.
      id = R.id.E5;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      return new MessageChatShareThemeRightItemBinding((LinearLayout) rootView, container,
          contentLayout, textView, imageView, chatImage, thumbnail, avatarView, footerView,
          titleText, subtitleText, timeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
