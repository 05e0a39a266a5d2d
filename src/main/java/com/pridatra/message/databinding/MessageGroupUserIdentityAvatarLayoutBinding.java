/*
 * Binds a layout whose views are inflated straight into a caller's container. The parent then
 * serves as the binding's root, and the avatar and image views are found inside it. Only one
 * inflate overload exists and it needs a parent. bind works on any View and stores it uncast.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.ChatAvatarView;
import com.pridatra.message.R;

public final class MessageGroupUserIdentityAvatarLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final ImageView imageView;

  public MessageGroupUserIdentityAvatarLayoutBinding(@NonNull View rootView,
      @NonNull ChatAvatarView avatarView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGroupUserIdentityAvatarLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails fast with the argument's
    // name before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, and bind then treats parent
    // itself as the root. getRoot therefore returns the caller's container, not a new view.
    inflater.inflate(R.layout.f3, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageGroupUserIdentityAvatarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // The avatar is looked up before the image, so if both are absent the error names R.id.L4.
    missingId: {
      id = R.id.L4;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.v6;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any container type works as the root.
      return new MessageGroupUserIdentityAvatarLayoutBinding(rootView, avatarView, imageView);
    }
    // Reached only through a break, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
