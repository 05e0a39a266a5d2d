/*
 * Binds a layout whose root is itself a theme detail info card, and exposes that one view under
 * three fields: rootView, rightInfoCard and themeCardView. No child lookups are needed, so bind
 * only checks for null and casts. bindViews is a second entry point that leads to bind.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomThemeDetailInfoCardView;

public final class ChatroomMyThemeDetailCardLayoutBinding implements ViewBinding {
  @NonNull
  public final ChatRoomThemeDetailInfoCardView rootView;

  @NonNull
  public final ChatRoomThemeDetailInfoCardView rightInfoCard;

  /** The card under the name the theme list's holder reads it by. */
  @NonNull
  public final ChatRoomThemeDetailInfoCardView themeCardView;

  /**
   * rightInfoCard is stored in two fields, so themeCardView and rightInfoCard always refer to the
   * same view; bind passes the same card for both parameters.
   */
  public ChatroomMyThemeDetailCardLayoutBinding(
      @NonNull ChatRoomThemeDetailInfoCardView rootView,
      @NonNull ChatRoomThemeDetailInfoCardView rightInfoCard) {
    this.rootView = rootView;
    this.rightInfoCard = rightInfoCard;
    this.themeCardView = rightInfoCard;
  }

  @Override
  @NonNull
  public ChatRoomThemeDetailInfoCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMyThemeDetailCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMyThemeDetailCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.u4, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMyThemeDetailCardLayoutBinding bind(@NonNull View rootView) {
    // Rejects a null root by parameter name before the cast; a root that is not a
    // ChatRoomThemeDetailInfoCardView throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the info card.
    ChatRoomThemeDetailInfoCardView rightInfoCard = (ChatRoomThemeDetailInfoCardView) rootView;

    // The one card serves as both the root and the info card.
    return new ChatroomMyThemeDetailCardLayoutBinding(rightInfoCard, rightInfoCard);
  }

  /** The name the theme list's holder binds by. */
  @NonNull
  public static ChatroomMyThemeDetailCardLayoutBinding bindViews(@NonNull View rootView) {
    return bind(rootView);
  }
}
