/*
 * Binds the six child views of layout g4 (avatar, image, statusIcon, progressBar, tvMessageBlock
 * and userInfo) to final public fields under a ConstraintLayout root. Both inflate overloads end
 * in bind, which checks the ids in that order inside a labeled block. The first failed lookup
 * breaks out with id naming that view, and the shared path after the block throws a
 * NullPointerException with its resource name. On success the root is cast and the binding is
 * returned from inside the block.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
 * Binding for layout g4: a ConstraintLayout root with the views its callers use.
 */
public final class MessageOfficialChatImageRightItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarView avatar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMessageBlock;

  @NonNull
  public final MessageUserInfoView userInfo;

  /**
   * Public, so callers may pass views directly and skip the lookups and null checks done in bind.
   */
  public MessageOfficialChatImageRightItemBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarView avatar, @NonNull ImageView image, @NonNull ImageView statusIcon, @NonNull ProgressBar progressBar, @NonNull TextView tvMessageBlock, @NonNull MessageUserInfoView userInfo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.image = image;
    this.statusIcon = statusIcon;
    this.progressBar = progressBar;
    this.tvMessageBlock = tvMessageBlock;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOfficialChatImageRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialChatImageRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's root; a given parent only supplies layout params
    // unless attachToParent adds the root below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.g4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOfficialChatImageRightItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; only the lookup that fails leaves it unchanged for
    // the error message.
    int id;
    missingId: {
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

      id = R.id.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Example: with statusIcon present but tvMessageBlock and userInfo missing, the break here
      // leaves id at R.id.tvMessageBlock, so the missing userInfo is not reported.
      id = R.id.tvMessageBlock;
      TextView tvMessageBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBlock == null) {
        break missingId;
      }

      id = R.id.userInfo;
      MessageUserInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      return new MessageOfficialChatImageRightItemBinding((ConstraintLayout) rootView, avatar, image, statusIcon, progressBar, tvMessageBlock, userInfo);
    }
    // Reached only by a break, since success returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
