/*
 * Binds the chatroom_dialog_hall_for_tribe layout to its root ConstraintLayout and a single
 * FrameLayout, flContainer. inflate creates the tree and calls bind, which returns a binding only
 * if flContainer is found and otherwise throws naming its id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_hall_for_tribe: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogHallForTribeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  public ChatroomDialogHallForTribeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogHallForTribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogHallForTribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given it only supplies LayoutParams here. The attach step below needs it to
    // be non-null.
    View root = inflater.inflate(R.layout.chatroom_dialog_hall_for_tribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogHallForTribeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContainer;
      // This is the only lookup, so a failure here always reports flContainer.
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Throws ClassCastException here if the layout root is not a ConstraintLayout.
      return new ChatroomDialogHallForTribeBinding((ConstraintLayout) rootView, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
