/*
 * Collects the views of a search result list item: a ChatRoomIdView, a ChatDraweeView and two
 * TextViews inside a ConstraintLayout root. inflate creates the view from R.layout.a5 and relies
 * on bind, which finds each child by id in order and throws when one is missing. Holding the
 * references lets callers fill a list row without searching the tree again.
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
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.id.ChatRoomIdView;

/**
 * Binding for layout a5: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomSearchListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomIdView viewRoomId;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvParty;

  public ChatroomSearchListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomIdView viewRoomId, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvParty) {
    this.rootView = rootView;
    this.viewRoomId = viewRoomId;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvParty = tvParty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false gives the row layout params suited to parent while
    // leaving it detached.
    View root = inflater.inflate(R.layout.a5, parent, false);
    if (attachToParent) {
      // Executed only if attachToParent is true, in which case parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomSearchListItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id set to the missing child.
    missingId: {
      id = R.id.viewRoomId;
      // Lookup order is viewRoomId, ivAvatar, tvName, tvParty; when several are missing, the
      // earliest in that order is reported.
      ChatRoomIdView viewRoomId = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomId == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvParty;
      TextView tvParty = ViewBindings.findChildViewById(rootView, id);
      if (tvParty == null) {
        break missingId;
      }

      // Every child is non-null at this point; the root is cast to ConstraintLayout.
      return new ChatroomSearchListItemBinding((ConstraintLayout) rootView, viewRoomId, ivAvatar, tvName, tvParty);
    }
    // Builds the exception message from the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
