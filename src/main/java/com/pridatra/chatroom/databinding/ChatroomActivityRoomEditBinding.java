/*
 * Holds typed references to the root ConstraintLayout of layout chatroom_activity_room_edit and to
 * its editCountView and submitView children, so callers need no lookups or casts of their own.
 * Either inflate overload creates the view tree and passes it to bind. bind looks up each child by
 * id and builds the holder, and it can also be called on a tree inflated elsewhere.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hb.lib.widget.EditTextCountView;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.DynamicEditTextView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_activity_room_edit: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomActivityRoomEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditTextCountView editCountView;

  @NonNull
  public final View submitView;

  /**
   * Stores the views as given, with no checks; bind is the path that ensures each one was found in
   * the tree.
   */
  public ChatroomActivityRoomEditBinding(@NonNull ConstraintLayout rootView, @NonNull EditTextCountView editCountView, @NonNull View submitView) {
    this.rootView = rootView;
    this.editCountView = editCountView;
    this.submitView = submitView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityRoomEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomActivityRoomEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply the root's layout params,
    // while attaching is left to the step below.
    View root = inflater.inflate(R.layout.chatroom_activity_room_edit, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityRoomEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup records its id before searching, so on a miss the exception names that view.
      // Lookups run in field order and stop at the first miss.
      id = R.id.editCountView;
      EditTextCountView editCountView = ViewBindings.findChildViewById(rootView, id);
      if (editCountView == null) {
        break missingId;
      }

      id = R.id.submitView;
      View submitView = ViewBindings.findChildViewById(rootView, id);
      if (submitView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a ConstraintLayout.
      return new ChatroomActivityRoomEditBinding((ConstraintLayout) rootView, editCountView, submitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
