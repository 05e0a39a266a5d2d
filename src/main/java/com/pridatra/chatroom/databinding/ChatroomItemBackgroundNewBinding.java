/*
 * Turns the chatroom_item_background_new tree into a binding with five required children, checked
 * in field order by bind. inflate and bind share one path, so a tree inflated elsewhere can be
 * wrapped by calling bind alone. Either way, a missing child ends in an exception rather than a
 * null field.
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
 * Binding for layout chatroom_item_background_new: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemBackgroundNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ChatDraweeView ivBackground;

  @NonNull
  public final TextView tvLevelLock;

  /**
   * Stores the views as given, with no null or type checks. Only bind verifies that each one
   * exists.
   */
  public ChatroomItemBackgroundNewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull ImageView ivSelect, @NonNull ChatDraweeView ivBackground, @NonNull TextView tvLevelLock) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.ivSelect = ivSelect;
    this.ivBackground = ivBackground;
    this.tvLevelLock = tvLevelLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemBackgroundNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller adds getRoot() to a parent later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemBackgroundNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_item_background_new, parent, false);
    // attachToParent true requires a non-null parent. The view is added only after inflation
    // completes, then bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemBackgroundNewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that view. For example, if only ivBackground
    // is missing, tvName, tvTime and ivSelect pass, and the message names ivBackground.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ChatDraweeView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.tvLevelLock;
      TextView tvLevelLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelLock == null) {
        break missingId;
      }

      // The root cast is the last check. A non-ConstraintLayout root throws ClassCastException
      // even when all five children were found.
      return new ChatroomItemBackgroundNewBinding((ConstraintLayout) rootView, tvName, tvTime, ivSelect, ivBackground, tvLevelLock);
    }
    // Converts the int id to its resource name so the NullPointerException message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
