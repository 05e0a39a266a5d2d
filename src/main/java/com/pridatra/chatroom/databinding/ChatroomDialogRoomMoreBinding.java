/*
 * Exposes the two RecyclerViews of the room-more dialog layout, rvEntrance and rvTools. The
 * binding holds only the view references, so setting adapters and layout managers is the caller's
 * job. inflate builds the layout and calls bind, which requires both lists and throws naming the
 * first one absent.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_room_more: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogRoomMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvEntrance;

  @NonNull
  public final RecyclerView rvTools;

  public ChatroomDialogRoomMoreBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvEntrance, @NonNull RecyclerView rvTools) {
    this.rootView = rootView;
    this.rvEntrance = rvEntrance;
    this.rvTools = rvTools;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogRoomMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding whose root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogRoomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params. The explicit add below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_dialog_room_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogRoomMoreBinding bind(@NonNull View rootView) {
    int id;
    // The search order is rvEntrance, then rvTools. After a break, id still holds the id of the
    // list not found.
    missingId: {
      id = R.id.rvEntrance;
      RecyclerView rvEntrance = ViewBindings.findChildViewById(rootView, id);
      if (rvEntrance == null) {
        break missingId;
      }

      id = R.id.rvTools;
      RecyclerView rvTools = ViewBindings.findChildViewById(rootView, id);
      if (rvTools == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ChatroomDialogRoomMoreBinding((ConstraintLayout) rootView, rvEntrance, rvTools);
    }
    // With rvTools missing, the message ends with the resource name for R.id.rvTools, in
    // package:id/rvTools form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
