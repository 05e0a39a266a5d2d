/*
 * Binds the avatar, image and userInfo views of layout f4, under a ConstraintLayout root, to final
 * public fields. inflate builds the tree detached and hands it to bind. bind checks the three ids
 * in that order inside a labeled block and reports the first missing one through a single
 * NullPointerException after the block.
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
import com.pridatra.message.widget.MessageUserInfoView;

/**
 * Binding for layout f4: a ConstraintLayout root with the views its callers use.
 */
public final class MessageOfficialChatImageLeftItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MessageUserInfoView userInfo;

  /**
   * Public, so a binding can also be assembled from any views directly, without bind's lookups.
   */
  public MessageOfficialChatImageLeftItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatar, @NonNull ImageView image, @NonNull MessageUserInfoView userInfo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.image = image;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOfficialChatImageLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialChatImageLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOfficialChatImageLeftItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it names the view that was not found;
      // with avatar missing, the message names avatar even if image is also absent.
      id = R.id.avatar;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.userInfo;
      MessageUserInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      // Reached only when all three views exist; the root cast comes last and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new MessageOfficialChatImageLeftItemBinding((ConstraintLayout) rootView, avatar, image, userInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
