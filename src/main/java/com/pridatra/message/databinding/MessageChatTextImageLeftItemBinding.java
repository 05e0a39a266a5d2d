/*
 * Holds typed references to one row built from layout W0: a LinearLayout root, a ConstraintLayout
 * inside it, two text views, an image and an avatar. inflate builds the row detached, attaches it
 * to the parent only when asked, then calls bind. bind finds five required children by id and
 * throws, naming the first absent one. The constructor just stores what bind found.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;

public final class MessageChatTextImageLeftItemBinding implements ViewBinding {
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
  public final AppCompatTextView messageText;

  @NonNull
  public final DynamicTextView textView;

  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final UserAvatarView avatarView;

  public MessageChatTextImageLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView messageText, @NonNull DynamicTextView textView,
      @NonNull ShapeableImageView thumbnail, @NonNull UserAvatarView avatarView) {
    this.rootView = rootView;
    this.container = container;
    this.contentLayout = contentLayout;
    this.messageText = messageText;
    this.textView = textView;
    this.thumbnail = thumbnail;
    this.avatarView = avatarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatTextImageLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams built from the layout's attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatTextImageLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams, and adding is done below. attachToParent true
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.W0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatTextImageLeftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than looked up. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;
      id = R.id.f1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.h1;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.z1;
      DynamicTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.g6;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.D7;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      return new MessageChatTextImageLeftItemBinding((LinearLayout) rootView, container,
          contentLayout, messageText, textView, thumbnail, avatarView);
    }
    // Lookups run in a fixed order, so with f1 and g6 both absent, f1's resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
