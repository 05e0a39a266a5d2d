/*
 * Binds an inflated layout whose ConstraintLayout root holds one required TextView, btnDelete.
 * inflate builds the view tree from R.layout.Y4 and passes it to bind. bind looks up btnDelete and
 * throws a NullPointerException naming its id when it is absent, so a bound instance always has
 * it.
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
 * Binding for layout Y4: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomRoomMemberActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnDelete;

  public ChatroomRoomMemberActionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnDelete) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomRoomMemberActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomRoomMemberActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only supplies layout params; attachment happens in the next step when
    // requested.
    View root = inflater.inflate(R.layout.Y4, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomRoomMemberActionBinding bind(@NonNull View rootView) {
    int id;
    // If btnDelete is not found, the break skips construction and id is left on R.id.btnDelete for
    // the message.
    missingId: {
      id = R.id.btnDelete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws.
      return new ChatroomRoomMemberActionBinding((ConstraintLayout) rootView, btnDelete);
    }
    // The missing id is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
