/*
 * Gives callers typed access to the invite sheet's header and list container without repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind, which resolves the two
 * children in order and either returns a new instance or throws naming the first absent one.
 * getRoot returns the same root that bind received.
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
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_mic_invitation: the invite-to-seat sheet's header and the
 * container its user list goes into.
 */
public final class ChatroomDialogMicInvitationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatBottomDialogHeaderView headerView;

  @NonNull
  public final FrameLayout listContainer;

  public ChatroomDialogMicInvitationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatBottomDialogHeaderView headerView, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogMicInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built from the root's size attributes and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogMicInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attach is forced off so the inflater can still build layout
    // params from it; adding happens separately and only on request, so parent must not be null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_dialog_mic_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogMicInvitationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's id; for example, header found
    // but list container absent leaves id at R.id.listContainer, and only that name is reported.
    missingId: {
      id = R.id.headerView;
      ChatBottomDialogHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ChatroomDialogMicInvitationBinding((ConstraintLayout) rootView, headerView, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
