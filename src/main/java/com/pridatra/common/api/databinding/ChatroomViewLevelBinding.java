/*
 * Finds a TextView tvLevel and an ImageView ivLevel under a caller-supplied parent and keeps that
 * parent as the root. inflate adds the views of chatroom_view_level into parent and binds against
 * it, so getRoot returns the caller's parent, not a view created here.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;

/**
 * Binding for layout chatroom_view_level (a merge layout inside ChatRoomLevelView): the "Lv.N"
 * label and the level icon.
 */
public final class ChatroomViewLevelBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final ImageView ivLevel;

  /**
   * Private: only bind creates instances, after both lookups succeed.
   */
  private ChatroomViewLevelBinding(@NonNull View rootView, @NonNull TextView tvLevel,
      @NonNull ImageView ivLevel) {
    this.rootView = rootView;
    this.tvLevel = tvLevel;
    this.ivLevel = ivLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewLevelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.chatroom_view_level, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatroomViewLevelBinding bind(@NonNull View rootView) {
    // id starts at tvLevel and moves to ivLevel only after tvLevel is found. If either lookup
    // returns null, control falls past the nested ifs to the throw with id naming the failed
    // lookup; for example, a missing ivLevel yields ivLevel's resource name.
    int id = R.id.tvLevel;
    TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
    if (tvLevel != null) {
      id = R.id.ivLevel;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel != null) {
        return new ChatroomViewLevelBinding(rootView, tvLevel, ivLevel);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
