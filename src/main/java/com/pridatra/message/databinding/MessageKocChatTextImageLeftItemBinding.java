/*
 * Gives typed, final references to six views under the ConstraintLayout root of layout B3. inflate
 * builds the view tree and passes the root to bind. bind checks the ids in a fixed order,
 * avatarView first and userInfoView last. It either returns a binding holding them all or throws
 * naming the first id it could not find. The field set and lookup order match
 * MessageKocChatTextImageRightItemBinding, which differs only in the layout it inflates.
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
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.widget.MessageUserInfoView;

/**
 * Binding for layout B3: a ConstraintLayout root with the views its callers use.
 */
public final class MessageKocChatTextImageLeftItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvMessageBlock;

  @NonNull
  public final MessageUserInfoView userInfoView;

  /**
   * Public and unchecked: it stores whatever views it is given, so a binding built here skips the
   * id checks that bind performs.
   */
  public MessageKocChatTextImageLeftItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatarView, @NonNull LinearLayout contentLayout, @NonNull ImageView ivPic, @NonNull TextView tvContent, @NonNull TextView tvMessageBlock, @NonNull MessageUserInfoView userInfoView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.contentLayout = contentLayout;
    this.ivPic = ivPic;
    this.tvContent = tvContent;
    this.tvMessageBlock = tvMessageBlock;
    this.userInfoView = userInfoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageKocChatTextImageLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from a container and its layout_
    // attributes stay unapplied until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageKocChatTextImageLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the B3 root itself; the parent, when
    // present, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.B3, parent, false);
    // The manual add replaces the inflater's attach so bind below still receives the item root;
    // attaching requires a non-null parent or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageKocChatTextImageLeftItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding that view's id, which the
    // code after the block turns into the error message.
    missingId: {
      id = R.id.avatarView;
      // The result is cast to UserAvatarView on assignment, so a different view class under this
      // id throws ClassCastException rather than reaching the null check.
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ivPic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvMessageBlock;
      TextView tvMessageBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBlock == null) {
        break missingId;
      }

      id = R.id.userInfoView;
      MessageUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new MessageKocChatTextImageLeftItemBinding((ConstraintLayout) rootView, avatarView, contentLayout, ivPic, tvContent, tvMessageBlock, userInfoView);
    }
    // Only the first missing id is reported; for example, with both ivPic and tvContent absent the
    // message names ivPic, since it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
