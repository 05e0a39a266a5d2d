/*
 * Binds the avatar item layout: a ConstraintLayout root holding one required ShapeableImageView.
 * Both inflate overloads inflate the layout detached and then call bind, and bind can also be
 * called on a root inflated elsewhere. bind finds the child by id and builds a holder of final
 * fields whose getRoot returns the root.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridatra.chatroom.R;

public final class ChatroomWidgetThemeAvatarItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImageView;

  public ChatroomWidgetThemeAvatarItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatarImageView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWidgetThemeAvatarItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared throw below, which names the id
    // just tried; rootView must also be a ConstraintLayout, or the cast throws ClassCastException.
    missingId: {
      id = R.id.Z7;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      return new ChatroomWidgetThemeAvatarItemLayoutBinding((ConstraintLayout) rootView,
          avatarImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatroomWidgetThemeAvatarItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomWidgetThemeAvatarItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind always gets the layout's own root, while parent still
    // supplies layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.p6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
