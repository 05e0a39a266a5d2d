/*
 * Inflates chatroom_new_user_photo_placeholder_item, or binds a copy that already exists, and
 * exposes its add icon over a FrameLayout root. The constructor is private, so every instance
 * comes from bind. bind throws naming ivAdd if that child is absent.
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
 * Binding for layout chatroom_new_user_photo_placeholder_item (ChatRoomPhotoPlaceholderViewHolder): the slot's add button.
 */
public final class ChatroomNewUserPhotoPlaceholderItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivAdd;

  private ChatroomNewUserPhotoPlaceholderItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAdd) {
    this.rootView = rootView;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomNewUserPhotoPlaceholderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomNewUserPhotoPlaceholderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent for layout params but not attached, and addView
    // attaches it only on request. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.chatroom_new_user_photo_placeholder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomNewUserPhotoPlaceholderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ivAdd is the only required child. Its absence sends control past the constructor to the
      // exception, which names ivAdd.
      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws a ClassCastException.
      return new ChatroomNewUserPhotoPlaceholderItemBinding((FrameLayout) rootView, ivAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
