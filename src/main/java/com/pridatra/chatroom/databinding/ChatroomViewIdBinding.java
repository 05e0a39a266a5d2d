/*
 * Wraps the chatroom_view_id view tree, exposing seven child views under its ConstraintLayout
 * root, among them a ChatDraweeView and a ChatPagView from other packages. Both inflate overloads
 * build the tree and pass it to bind. bind resolves the seven ids in a fixed order and stops at
 * the first one not found. A caller therefore gets either a binding whose every field is non-null
 * or a NullPointerException naming the missing id.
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
import hb.download.proxy.pag.ChatPagView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_view_id: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewIdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvChatRoomId;

  @NonNull
  public final View groupBrightId;

  @NonNull
  public final TextView tvBrightId;

  @NonNull
  public final ChatDraweeView ivBrightIdIcon;

  @NonNull
  public final ImageView ivChatIdBg;

  @NonNull
  public final ChatPagView pagSweepLight;

  /**
   * Arguments are passed by position, and several share a type: two ImageViews and two TextViews.
   * Their order must match the field order, because the compiler cannot catch a swap between
   * same-typed views.
   */
  public ChatroomViewIdBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLock, @NonNull TextView tvChatRoomId, @NonNull View groupBrightId, @NonNull TextView tvBrightId, @NonNull ChatDraweeView ivBrightIdIcon, @NonNull ImageView ivChatIdBg, @NonNull ChatPagView pagSweepLight) {
    this.rootView = rootView;
    this.ivLock = ivLock;
    this.tvChatRoomId = tvChatRoomId;
    this.groupBrightId = groupBrightId;
    this.tvBrightId = tvBrightId;
    this.ivBrightIdIcon = ivBrightIdIcon;
    this.ivChatIdBg = ivChatIdBg;
    this.pagSweepLight = pagSweepLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflate keeps the returned view as the layout's own root. A requested
    // attach is the addView call that follows.
    View root = inflater.inflate(R.layout.chatroom_view_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewIdBinding bind(@NonNull View rootView) {
    int id;
    // For example, if only pagSweepLight is absent, six lookups succeed. id ends as
    // R.id.pagSweepLight, and the exception names that entry.
    missingId: {
      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tvChatRoomId;
      TextView tvChatRoomId = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomId == null) {
        break missingId;
      }

      // groupBrightId is typed as plain View, so a view of any class with this id passes.
      id = R.id.groupBrightId;
      View groupBrightId = ViewBindings.findChildViewById(rootView, id);
      if (groupBrightId == null) {
        break missingId;
      }

      id = R.id.tvBrightId;
      TextView tvBrightId = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightId == null) {
        break missingId;
      }

      id = R.id.ivBrightIdIcon;
      // Typed locals cast the lookup result. A view of the wrong class under R.id.ivBrightIdIcon
      // or R.id.pagSweepLight throws a ClassCastException instead of reaching the missing-id path.
      ChatDraweeView ivBrightIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightIdIcon == null) {
        break missingId;
      }

      id = R.id.ivChatIdBg;
      ImageView ivChatIdBg = ViewBindings.findChildViewById(rootView, id);
      if (ivChatIdBg == null) {
        break missingId;
      }

      id = R.id.pagSweepLight;
      ChatPagView pagSweepLight = ViewBindings.findChildViewById(rootView, id);
      if (pagSweepLight == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root must still be a ConstraintLayout
      // for the cast to pass.
      return new ChatroomViewIdBinding((ConstraintLayout) rootView, ivLock, tvChatRoomId, groupBrightId, tvBrightId, ivBrightIdIcon, ivChatIdBg, pagSweepLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
