/*
 * Holds the inflated chatroom_fragment_invite_friends view tree, with direct references to its
 * root and to one FrameLayout found inside it. A caller either inflates the layout through
 * inflate, which hands the new root to bind, or passes an existing root straight to bind. bind
 * checks that the child exists before constructing, so every instance built through it has both
 * fields filled.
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
 * Binding for layout chatroom_fragment_invite_friends: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentInviteFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  public ChatroomFragmentInviteFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets the parent, if there is one, supply layout params for the
    // root without adding it; the adding happens only in the next step.
    View root = inflater.inflate(R.layout.chatroom_fragment_invite_friends, parent, false);
    // Passing true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentInviteFriendsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      return new ChatroomFragmentInviteFriendsBinding((ConstraintLayout) rootView, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
