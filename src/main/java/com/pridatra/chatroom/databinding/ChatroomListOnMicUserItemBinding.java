/*
 * Binds layout m3 to typed fields: the root ConstraintLayout and seven child views, each looked up
 * once by id in bind. Both inflate overloads inflate m3 and pass its root to bind. bind checks the
 * ids in a fixed order inside a labeled block and either returns a fully populated instance or, at
 * the first id it cannot find, leaves the block and throws. The fields and the constructor are
 * public, so rootView can also be read directly and an instance can be built without going through
 * bind.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.GenderView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout m3: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListOnMicUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final ChatDraweeView avatar;

  @NonNull
  public final ImageView ivMike;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivMenu;

  public ChatroomListOnMicUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView position, @NonNull TextView nickname, @NonNull GenderView genderView, @NonNull ChatDraweeView avatar, @NonNull ImageView ivMike, @NonNull ImageView ivCamera, @NonNull ImageView ivMenu) {
    this.rootView = rootView;
    this.position = position;
    this.nickname = nickname;
    this.genderView = genderView;
    this.avatar = avatar;
    this.ivMike = ivMike;
    this.ivCamera = ivCamera;
    this.ivMenu = ivMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListOnMicUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListOnMicUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from parent's layout params
    // without attaching it; addView below attaches it, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.m3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListOnMicUserItemBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so when a lookup returns null the break leaves
    // the block with id still naming that view.
    int id;
    missingId: {
      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        // If position and nickname are found but genderView is not, control breaks here with id
        // equal to R.id.genderView, and the message ends in id/genderView.
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.genderView;
      GenderView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ChatDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivMike;
      ImageView ivMike = ViewBindings.findChildViewById(rootView, id);
      if (ivMike == null) {
        break missingId;
      }

      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivMenu;
      ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ChatroomListOnMicUserItemBinding((ConstraintLayout) rootView, position, nickname, genderView, avatar, ivMike, ivCamera, ivMenu);
    }
    // Reached only through a break, since the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
