/*
 * Binds R.layout.message_family_chat_image_left_item to a UserAvatarView, a FamilyUserInfoView and
 * an ImageView under a ConstraintLayout root. The only inflate method takes a parent and an attach
 * flag, then hands the root to bind. bind looks the three IDs up in order inside a labeled block
 * and throws once, naming the first missing view.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.ui.family.view.FamilyUserInfoView;

/**
 * Binding for R.layout.message_family_chat_image_left_item, the tribe chat's row of an image another member sent (MessageFamilyImageFromOtherViewHolder): avatar, tribe name line and the picture.
 */
public final class MessageFamilyChatImageLeftItemBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView userLogo;

  @NonNull
  public final FamilyUserInfoView userInfo4Family;

  @NonNull
  public final ImageView image;

  /**
   * Private, so instances come only from bind, which rejects any null view first.
   */
  private MessageFamilyChatImageLeftItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView userLogo, @NonNull FamilyUserInfoView userInfo4Family, @NonNull ImageView image) {
    this.rootView = rootView;
    this.userLogo = userLogo;
    this.userInfo4Family = userInfo4Family;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyChatImageLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // No single-argument overload exists here, so callers must pass a parent argument, which may
    // be null. A non-null parent gives the root LayoutParams of the parent's type. Attaching
    // happens only through the addView below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.message_family_chat_image_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyChatImageLeftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id assignment precedes its lookup. For example, if family_image_left_user_info is
      // missing, the break leaves id at that ID and family_image_left_image is never searched.
      id = R.id.family_image_left_user_logo;
      UserAvatarView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      id = R.id.family_image_left_user_info;
      FamilyUserInfoView userInfo4Family = ViewBindings.findChildViewById(rootView, id);
      if (userInfo4Family == null) {
        break missingId;
      }

      id = R.id.family_image_left_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The only normal return. It needs all three views and a ConstraintLayout root.
      return new MessageFamilyChatImageLeftItemBinding((ConstraintLayout) rootView, userLogo, userInfo4Family, image);
    }
    // Reached only by a break. id still names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
