/*
 * Binds layout R.layout.V0 to its ConstraintLayout root and three required children: inflate
 * builds the tree and passes the root to bind, which finds each child by id, throws with the first
 * missing id's resource name, and otherwise builds the instance whose final fields and getRoot
 * expose those views.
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

import com.hb.lib.base.widget.ChatBottomDialogHeaderView;
import com.hb.lib.widget.DynamicButton;
import com.pridatra.chatroom.R;

public final class ChatroomDialogWaitingMicForUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ChatBottomDialogHeaderView headerView;

  @NonNull
  public final DynamicButton confirmButton;

  /**
   * Parameters follow bind's lookup order, confirmButton first, not the field order; only
   * references are stored and nothing is checked.
   */
  public ChatroomDialogWaitingMicForUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicButton confirmButton, @NonNull FrameLayout contentLayout,
      @NonNull ChatBottomDialogHeaderView headerView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerView = headerView;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogWaitingMicForUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is inflated with attachToRoot
   * false and then added with addView.
   */
  @NonNull
  public static ChatroomDialogWaitingMicForUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.V0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if confirmButton and contentLayout are found but R.id.S7 is not, id is left at
   * R.id.S7 and the message names that resource; a root that is not a ConstraintLayout fails only
   * at the cast, after all three lookups.
   */
  @NonNull
  public static ChatroomDialogWaitingMicForUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.r;
      DynamicButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton != null) {
        id = R.id.J6;
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
          id = R.id.S7;
          ChatBottomDialogHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
          if (headerView != null) {
            return new ChatroomDialogWaitingMicForUserBinding((ConstraintLayout) rootView, confirmButton, contentLayout, headerView);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
