/*
 * Binds the btnDone and btnClose TextViews of the member-guide dialog layout. inflate creates the
 * layout and calls bind. bind looks each id up under the root, fails with a named
 * NullPointerException on the first miss, and otherwise casts the root to ConstraintLayout.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_room_member_guide: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogRoomMemberGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final TextView btnClose;

  public ChatroomDialogRoomMemberGuideBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDone, @NonNull TextView btnClose) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogRoomMemberGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogRoomMemberGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root without adding it.
    // Whether the root is added depends only on attachToParent.
    View root = inflater.inflate(R.layout.chatroom_dialog_room_member_guide, parent, false);
    // This requires a non-null parent. A null parent with true throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogRoomMemberGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each failed search breaks out with id left on that view's id. A layout with neither button
    // reports btnDone, because it is searched first.
    missingId: {
      id = R.id.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, even when both
      // buttons were found.
      return new ChatroomDialogRoomMemberGuideBinding((ConstraintLayout) rootView, btnDone, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
