/*
 * Inflates or wraps the chatroom_msg_level_change_item layout and keeps typed references to its
 * ConstraintLayout root, a ChatDraweeView and a TextView. Both inflate overloads end in bind,
 * which finds each child by ID in a fixed order and only then builds the instance.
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
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_msg_level_change_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgLevelChangeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivLevelIcon;

  @NonNull
  public final TextView tvContent;

  public ChatroomMsgLevelChangeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivLevelIcon, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivLevelIcon = ivLevelIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgLevelChangeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgLevelChangeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here lets the parent supply layout params without attaching. Attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_msg_level_change_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgLevelChangeItemBinding bind(@NonNull View rootView) {
    int id;
    // Inside this block id always holds the last ID tried, so a break lets the exception name the
    // first missing view. With both views missing, ivLevelIcon is named.
    missingId: {
      id = R.id.ivLevelIcon;
      ChatDraweeView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomMsgLevelChangeItemBinding((ConstraintLayout) rootView, ivLevelIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
