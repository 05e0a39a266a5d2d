/*
 * Binds chatroom_theme_recommend_avatar_item, whose root is a FrameLayout holding one ImageView
 * with id iv_avatar, exposed as mIvAvatar. The inflate overloads create a fresh root and delegate
 * to bind. bind returns a binding only when the image is found and rootView is a FrameLayout.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;

public final class ChatroomThemeRecommendAvatarItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mIvAvatar;

  private ChatroomThemeRecommendAvatarItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView mIvAvatar) {
    this.rootView = rootView;
    this.mIvAvatar = mIvAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomThemeRecommendAvatarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomThemeRecommendAvatarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the FrameLayout itself, and parent only shapes its LayoutParams
    // until the optional addView. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.chatroom_theme_recommend_avatar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomThemeRecommendAvatarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A null here breaks out with id equal to R.id.iv_avatar, which the exception then names.
      id = R.id.iv_avatar;
      ImageView mIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mIvAvatar == null) {
        break missingId;
      }

      // ClassCastException here if the passed view is not a FrameLayout.
      return new ChatroomThemeRecommendAvatarItemBinding((FrameLayout) rootView, mIvAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
