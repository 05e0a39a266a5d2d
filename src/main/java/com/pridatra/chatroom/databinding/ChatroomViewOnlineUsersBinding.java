/*
 * Gives typed access to the R.layout.R5 root and its tvOnlineCount text view. Inflation and
 * binding are split, so a hierarchy built elsewhere can be wrapped by bind alone. Both paths share
 * bind's single check.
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
 * Binding for layout R5: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewOnlineUsersBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvOnlineCount;

  public ChatroomViewOnlineUsersBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvOnlineCount) {
    this.rootView = rootView;
    this.tvOnlineCount = tvOnlineCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewOnlineUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewOnlineUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false lets the root take layout params suited to parent; addView then
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.R5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewOnlineUsersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvOnlineCount;
      TextView tvOnlineCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineCount == null) {
        break missingId;
      }

      return new ChatroomViewOnlineUsersBinding((ConstraintLayout) rootView, tvOnlineCount);
    }
    // getResourceName turns the numeric id into its resource name for the message, so a failure
    // reads as the missing view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
