/*
 * Inflates or wraps the hat result dialog layout and keeps typed references to its
 * ConstraintLayout root, a close icon, a ranking list and two ChatRoomHatResultHatView children.
 * Each of the two hat views shows a title over a user's avatar and name once bindHatInfo is called
 * on it. The inflate overloads call bind, which checks for all four children in turn and throws,
 * naming the first one missing, before any binding is built.
 */
package com.pridatra.chatroom.sub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.pridatra.chatroom.sub.view.ChatRoomHatResultHatView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_hat_result_dialog: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomHatResultDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvRank;

  /**
   * The crown and tattered hat views share one class and differ only by id. Swapping the ids in
   * the layout would swap which hat each field controls.
   */
  @NonNull
  public final ChatRoomHatResultHatView crownHatView;

  @NonNull
  public final ChatRoomHatResultHatView tatteredHatView;

  public ChatroomHatResultDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvRank, @NonNull ChatRoomHatResultHatView crownHatView, @NonNull ChatRoomHatResultHatView tatteredHatView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvRank = rvRank;
    this.crownHatView = crownHatView;
    this.tatteredHatView = tatteredHatView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomHatResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving it to the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomHatResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives parent-matching layout params without
    // attaching the view. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_hat_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomHatResultDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the first missing child.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvRank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      // A view with this id that is not a ChatRoomHatResultHatView fails with ClassCastException
      // rather than the missing-view message.
      id = R.id.crownHatView;
      ChatRoomHatResultHatView crownHatView = ViewBindings.findChildViewById(rootView, id);
      if (crownHatView == null) {
        break missingId;
      }

      id = R.id.tatteredHatView;
      ChatRoomHatResultHatView tatteredHatView = ViewBindings.findChildViewById(rootView, id);
      if (tatteredHatView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ChatroomHatResultDialogBinding((ConstraintLayout) rootView, ivClose, rvRank, crownHatView, tatteredHatView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
