/*
 * Looks up a single TextView, tvCountdown, under a parent and wraps it with that parent as the
 * root. inflate adds the views of chatroom_hat_view_countdown into the supplied parent and binds
 * against it, so the parent must be non-null and getRoot returns it.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;

/**
 * Binding for layout chatroom_hat_view_countdown (a merge layout: its views sit in the parent it is
 * inflated into, ChatRoomHatCountdownView).
 */
public final class ChatroomHatViewCountdownBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvCountdown;

  private ChatroomHatViewCountdownBinding(@NonNull View rootView, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomHatViewCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This call attaches to parent and returns it. Binding the parent is what lets the lookup find
    // views the layout placed directly inside it.
    inflater.inflate(R.layout.chatroom_hat_view_countdown, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatroomHatViewCountdownBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed: the null check throws on the spot
    // and names tvCountdown's resource.
    int id = R.id.tvCountdown;
    TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
    if (tvCountdown == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ChatroomHatViewCountdownBinding(rootView, tvCountdown);
  }
}
