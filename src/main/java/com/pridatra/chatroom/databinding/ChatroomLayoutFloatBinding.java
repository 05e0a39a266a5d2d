/*
 * Binds the chatroom_layout_float layout, whose ConstraintLayout root must contain a
 * ChatRoomMinimizeAudioView. inflate inflates the layout without attaching it, adds it to a parent
 * on request, and calls bind. bind either returns a binding with both fields set or throws a
 * NullPointerException naming the missing id.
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
import com.hb.lib.base.widget.ChatRoomMinimizeAudioView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_layout_float: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomLayoutFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomMinimizeAudioView minimizeAudioView;

  public ChatroomLayoutFloatBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomMinimizeAudioView minimizeAudioView) {
    this.rootView = rootView;
    this.minimizeAudioView = minimizeAudioView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLayoutFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLayoutFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but unattached gives the root matching layout params. A true
    // attachToParent needs a non-null parent for the following addView.
    View root = inflater.inflate(R.layout.chatroom_layout_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLayoutFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.minimizeAudioView;
      // A view with this id but of another class fails the inserted cast with ClassCastException,
      // not the missing-view exception.
      ChatRoomMinimizeAudioView minimizeAudioView = ViewBindings.findChildViewById(rootView, id);
      if (minimizeAudioView == null) {
        break missingId;
      }

      return new ChatroomLayoutFloatBinding((ConstraintLayout) rootView, minimizeAudioView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
