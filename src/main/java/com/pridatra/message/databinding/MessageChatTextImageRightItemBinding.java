/*
 * Holds typed references to one row built from layout X0 with a ConstraintLayout root. It looks up
 * the same five ids as the left-side text-and-image row: f1, h1, z1, g6 and D7. inflate builds the
 * row detached, adds it to the parent only when asked, and passes it to bind. bind throws, naming
 * the first id it cannot find, so every field of a returned binding is set.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class MessageChatTextImageRightItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout container;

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

  public MessageChatTextImageRightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentLayout,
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatTextImageRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams built from the layout's attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatTextImageRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for LayoutParams, and adding is done below. attachToParent true
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.X0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatTextImageRightItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root must be a ConstraintLayout. A root built from the left-side row's LinearLayout
      // layout would throw ClassCastException here even though the child ids match.
      ConstraintLayout container = (ConstraintLayout) rootView;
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

      return new MessageChatTextImageRightItemBinding((ConstraintLayout) rootView, container,
          contentLayout, messageText, textView, thumbnail, avatarView);
    }
    // Lookups run in a fixed order, so with h1 and D7 both absent, h1's resource name is the one
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
