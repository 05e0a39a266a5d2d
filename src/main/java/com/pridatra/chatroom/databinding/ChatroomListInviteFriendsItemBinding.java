/*
 * Binds a view tree with a ConstraintLayout root and holds the avatar image and the name and
 * invite text views as public final fields. inflate builds the tree from
 * R.layout.chatroom_list_invite_friends_item and passes it to bind, and bind also accepts a tree
 * inflated elsewhere. Lookups run in a fixed order, and the first view not found ends binding with
 * a NullPointerException.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_list_invite_friends_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListInviteFriendsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvInvite;

  public ChatroomListInviteFriendsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListInviteFriendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListInviteFriendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the inflated root instead of parent, while still
    // taking LayoutParams from parent. addView then attaches the root only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_list_invite_friends_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListInviteFriendsItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read only after a break, so it names the view that was not
    // found. For example, if ivAvatar and tvName resolve but tvInvite does not, the message ends
    // with a name like package:id/tvInvite.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      return new ChatroomListInviteFriendsItemBinding((ConstraintLayout) rootView, ivAvatar, tvName, tvInvite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
