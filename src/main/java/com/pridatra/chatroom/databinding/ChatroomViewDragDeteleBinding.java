/*
 * Wraps the chatroom_view_drag_detele view tree, exposing its ConstraintLayout root and one child
 * looked up by R.id.value. bind fails with a NullPointerException naming that id when the child is
 * absent. It fails with a ClassCastException when the root is not a ConstraintLayout.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_view_drag_detele: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewDragDeteleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for this id.
   */
  @NonNull
  public final View value;

  public ChatroomViewDragDeteleBinding(@NonNull ConstraintLayout rootView, @NonNull View value) {
    this.rootView = rootView;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewDragDeteleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewDragDeteleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root and not the parent. bind
    // needs that root to cast it and search beneath it.
    View root = inflater.inflate(R.layout.chatroom_view_drag_detele, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewDragDeteleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.value;
      // This lookup does not cast to a view subclass, so the only way it can fail is the view
      // being absent.
      View value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ChatroomViewDragDeteleBinding((ConstraintLayout) rootView, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
