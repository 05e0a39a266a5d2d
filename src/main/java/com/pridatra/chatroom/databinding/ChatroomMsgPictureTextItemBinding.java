/*
 * Inflates or wraps chatroom_msg_picture_text_item and holds its ConstraintLayout root with an
 * ImageView and two TextViews. inflate builds the view tree and forwards it to bind, which
 * resolves ivPicture, tvTitle and tvDate in that order before calling the constructor.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_msg_picture_text_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgPictureTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDate;

  public ChatroomMsgPictureTextItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPicture, @NonNull TextView tvTitle, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.ivPicture = ivPicture;
    this.tvTitle = tvTitle;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgPictureTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgPictureTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, then adding the view below when requested, keeps bind
    // working on the inflated root itself. An attaching inflater would return the parent instead.
    View root = inflater.inflate(R.layout.chatroom_msg_picture_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgPictureTextItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor. id still names the failed lookup at
    // that point, for example tvDate when only it is absent.
    missingId: {
      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The cast assumes the root element is a ConstraintLayout.
      return new ChatroomMsgPictureTextItemBinding((ConstraintLayout) rootView, ivPicture, tvTitle, tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
