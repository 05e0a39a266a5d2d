/*
 * Binds the chatroom_item_top_contribution layout, whose ConstraintLayout root must contain a
 * single ChatRoomTopUserView. inflate inflates the layout unattached, adds it to a parent when
 * asked, and calls bind. bind either returns a binding with both references set or throws naming
 * the missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.pridatra.chatroom.api.view.ChatRoomTopUserView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_item_top_contribution: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemTopContributionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomTopUserView topUserView;

  public ChatroomItemTopContributionBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomTopUserView topUserView) {
    this.rootView = rootView;
    this.topUserView = topUserView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemTopContributionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemTopContributionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. With attachToParent true it must be non-null,
    // since the root is then added to it.
    View root = inflater.inflate(R.layout.chatroom_item_top_contribution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemTopContributionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.topUserView;
      // A view with this id but of another class fails the generic cast with ClassCastException
      // before the null check runs.
      ChatRoomTopUserView topUserView = ViewBindings.findChildViewById(rootView, id);
      if (topUserView == null) {
        break missingId;
      }

      return new ChatroomItemTopContributionBinding((ConstraintLayout) rootView, topUserView);
    }
    // id can only be R.id.topUserView here, the sole lookup in this block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
