/*
 * Binds a layout whose root is stored as a plain View, exposing an avatar-frame image, a number
 * TextView and a ChatDraweeView avatar. The inflate overloads create a fresh root from R.layout.D
 * and pass it to bind. bind looks up ivAvatarFrame, tvNumber and viewAvatar in that order and
 * throws a NullPointerException naming the first one missing.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.common.api.R;

/**
 * Binding for layout D: a View root with the views its callers use.
 */
public final class ChatroomViewTopUserBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivAvatarFrame;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final ChatDraweeView viewAvatar;

  /**
   * Public and unchecked: only bind guarantees that the three views are present.
   */
  public ChatroomViewTopUserBinding(@NonNull View rootView, @NonNull ImageView ivAvatarFrame, @NonNull TextView tvNumber, @NonNull ChatDraweeView viewAvatar) {
    this.rootView = rootView;
    this.ivAvatarFrame = ivAvatarFrame;
    this.tvNumber = tvNumber;
    this.viewAvatar = viewAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewTopUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewTopUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the returned view is the new root, not parent. It is
    // added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewTopUserBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path, where id still names the view
    // that was not found. For example, if viewAvatar alone is missing, the message names
    // R.id.viewAvatar.
    missingId: {
      id = R.id.ivAvatarFrame;
      ImageView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.viewAvatar;
      ChatDraweeView viewAvatar = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatar == null) {
        break missingId;
      }

      // The (View) cast cannot fail, so unlike the ConstraintLayout-rooted bindings, any root type
      // passes here.
      return new ChatroomViewTopUserBinding((View) rootView, ivAvatarFrame, tvNumber, viewAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
