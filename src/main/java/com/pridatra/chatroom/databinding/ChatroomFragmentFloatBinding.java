/*
 * Binds the chatroom_fragment_float layout, exposing a ConstraintLayout root and a
 * ChatRoomFloatGiftListView found by id. inflate builds the tree, and bind throws
 * NullPointerException naming the id if that view is missing.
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
import com.pridatra.chatroom.view.track.ChatRoomFloatGiftListView;

/**
 * Binding for layout chatroom_fragment_float: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentFloatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomFloatGiftListView floatGiftView;

  public ChatroomFragmentFloatBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomFloatGiftListView floatGiftView) {
    this.rootView = rootView;
    this.floatGiftView = floatGiftView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentFloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and the caller must attach the
    // view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.floatGiftView;
      // The generic lookup is cast to ChatRoomFloatGiftListView on assignment, so a view of
      // another class under this id throws ClassCastException rather than returning null.
      ChatRoomFloatGiftListView floatGiftView = ViewBindings.findChildViewById(rootView, id);
      if (floatGiftView == null) {
        break missingId;
      }

      // Any ConstraintLayout whose subtree holds a floatGiftView is accepted; nothing ties it to
      // this particular layout.
      return new ChatroomFragmentFloatBinding((ConstraintLayout) rootView, floatGiftView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
