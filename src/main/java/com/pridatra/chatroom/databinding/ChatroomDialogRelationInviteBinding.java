/*
 * Holds the three text views of an invite dialog layout: one content line and two reply buttons.
 * inflate creates the layout and passes its root to bind, which checks each child by id in turn.
 * It throws on the first one absent, so a returned binding has no null fields.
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
 * Binding for layout chatroom_dialog_relation_invite: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogRelationInviteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvAgree;

  public ChatroomDialogRelationInviteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvRefuse, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvRefuse = tvRefuse;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogRelationInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for inflate with a null parent and no attaching, so the root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogRelationInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can pick fitting layout params for the root. Adding
    // the root to the parent happens below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_relation_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogRelationInviteBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order tvContent, tvRefuse, tvAgree. Any miss breaks out with id still
    // holding the failed id.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvRefuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new ChatroomDialogRelationInviteBinding((ConstraintLayout) rootView, tvContent, tvRefuse, tvAgree);
    }
    // If only tvAgree is absent, the exception reads "Missing required view with ID: " followed by
    // the full resource name of R.id.tvAgree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
