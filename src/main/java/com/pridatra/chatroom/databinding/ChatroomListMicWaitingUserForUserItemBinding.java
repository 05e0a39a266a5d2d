package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.view.ChatLoadMoreView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_list_mic_waiting_user_for_user_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListMicWaitingUserForUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatLoadMoreView tribeBadgeView;

  public ChatroomListMicWaitingUserForUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatLoadMoreView tribeBadgeView) {
    this.rootView = rootView;
    this.tribeBadgeView = tribeBadgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListMicWaitingUserForUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListMicWaitingUserForUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_list_mic_waiting_user_for_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListMicWaitingUserForUserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tribeBadgeView;
      ChatLoadMoreView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      return new ChatroomListMicWaitingUserForUserItemBinding((ConstraintLayout) rootView, tribeBadgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
