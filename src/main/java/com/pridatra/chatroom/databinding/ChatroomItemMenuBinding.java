/*
 * Binds the two-view chatroom_item_menu row, an icon and a name, under a ConstraintLayout root,
 * with bind throwing if either is missing.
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
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_item_menu: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  /**
   * Public constructor: no checks, and the views are stored exactly as passed.
   */
  public ChatroomItemMenuBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root. The caller is responsible for adding getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups. If ivIcon is missing, tvName is never searched for, and the message names
    // ivIcon.
    missingId: {
      id = R.id.ivIcon;
      ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a ConstraintLayout.
      return new ChatroomItemMenuBinding((ConstraintLayout) rootView, ivIcon, tvName);
    }
    // id here is whichever lookup broke out, turned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
