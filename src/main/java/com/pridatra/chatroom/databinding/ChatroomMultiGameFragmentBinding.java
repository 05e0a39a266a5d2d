/*
 * Inflates chatroom_multi_game_fragment, or binds a tree of it that already exists, and exposes
 * the root along with the single FrameLayout named gameContainer. Both inflate overloads funnel
 * into bind. bind throws a NullPointerException naming gameContainer when that child is absent.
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
 * Binding for layout chatroom_multi_game_fragment: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMultiGameFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout gameContainer;

  /**
   * The constructor is public and does no lookup. A caller that builds the binding directly skips
   * the check bind makes that gameContainer exists under the root.
   */
  public ChatroomMultiGameFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout gameContainer) {
    this.rootView = rootView;
    this.gameContainer = gameContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMultiGameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMultiGameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that the parent's layout params are applied first, and addView
    // attaches the view only on request. A null parent with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.chatroom_multi_game_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMultiGameFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gameContainer;
      FrameLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws a ClassCastException.
      return new ChatroomMultiGameFragmentBinding((ConstraintLayout) rootView, gameContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
