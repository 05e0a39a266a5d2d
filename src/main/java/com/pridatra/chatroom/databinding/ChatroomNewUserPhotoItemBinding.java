/*
 * Inflates chatroom_new_user_photo_item, or binds a copy that already exists, and exposes the
 * photo and its delete icon over a FrameLayout root. The constructor is private, so inflate and
 * bind are the only way in. Every instance has passed bind's checks, which look up ivPhoto and
 * then ivDelete and throw naming the first one missing.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_new_user_photo_item (ChatRoomPhotoViewHolder): the photo and its delete icon.
 */
public final class ChatroomNewUserPhotoItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivDelete;

  private ChatroomNewUserPhotoItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPhoto, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomNewUserPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomNewUserPhotoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the parent only provides layout params; addView attaches the item
    // when attachToParent is true. The parent must then be non-null.
    View root = inflater.inflate(R.layout.chatroom_new_user_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomNewUserPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // If ivPhoto is missing, the message names ivPhoto even when ivDelete is missing too, because
    // the break skips the second lookup.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // The root here must be a FrameLayout, matching the field type; a different root fails this
      // cast with a ClassCastException.
      return new ChatroomNewUserPhotoItemBinding((FrameLayout) rootView, ivPhoto, ivDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
