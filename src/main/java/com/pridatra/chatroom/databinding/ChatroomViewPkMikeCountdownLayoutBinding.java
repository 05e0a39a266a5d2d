/*
 * Wraps chatroom_view_pk_mike_countdown_layout, giving its root and tvCountdown text view as final
 * fields fixed at construction. The static factories are the entry points: inflate builds the
 * views from the layout and calls bind. bind throws if tvCountdown is absent, so a binding it
 * returns always has both views.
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
 * Binding for layout chatroom_view_pk_mike_countdown_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewPkMikeCountdownLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCountdown;

  /**
   * Unlike bind, the constructor looks up and checks nothing, so the views passed in are stored
   * exactly as given.
   */
  public ChatroomViewPkMikeCountdownLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewPkMikeCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewPkMikeCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_pk_mike_countdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewPkMikeCountdownLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with tvCountdown's id exists under the root, and the break skips
      // construction.
      if (tvCountdown == null) {
        break missingId;
      }

      return new ChatroomViewPkMikeCountdownLayoutBinding((ConstraintLayout) rootView, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
