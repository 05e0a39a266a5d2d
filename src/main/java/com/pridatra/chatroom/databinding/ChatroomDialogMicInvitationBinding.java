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
 * Binding for layout chatroom_dialog_mic_invitation: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogMicInvitationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View mikeQueue;

  @NonNull
  public final View mikeList2;

  @NonNull
  public final View isOnMike;

  public ChatroomDialogMicInvitationBinding(@NonNull ConstraintLayout rootView, @NonNull View mikeQueue, @NonNull View mikeList2, @NonNull View isOnMike) {
    this.rootView = rootView;
    this.mikeQueue = mikeQueue;
    this.mikeList2 = mikeList2;
    this.isOnMike = isOnMike;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogMicInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogMicInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_dialog_mic_invitation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogMicInvitationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mikeQueue;
      View mikeQueue = ViewBindings.findChildViewById(rootView, id);
      if (mikeQueue == null) {
        break missingId;
      }

      id = R.id.mikeList2;
      View mikeList2 = ViewBindings.findChildViewById(rootView, id);
      if (mikeList2 == null) {
        break missingId;
      }

      id = R.id.isOnMike;
      View isOnMike = ViewBindings.findChildViewById(rootView, id);
      if (isOnMike == null) {
        break missingId;
      }

      return new ChatroomDialogMicInvitationBinding((ConstraintLayout) rootView, mikeQueue, mikeList2, isOnMike);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
