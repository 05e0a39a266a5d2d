/*
 * Binds the chatroom_dialog_gift_record_list layout: a ConstraintLayout root holding a FrameLayout
 * and a ChatBottomDialogHeaderView. Instances come from inflate, which inflates the layout and
 * delegates to bind, or from calling bind on an existing view. bind throws if either child is
 * missing.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatBottomDialogHeaderView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_gift_record_list: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogGiftRecordListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The binding only keeps this reference and puts nothing inside the FrameLayout.
   */
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final ChatBottomDialogHeaderView titleBar;

  public ChatroomDialogGiftRecordListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContent, @NonNull ChatBottomDialogHeaderView titleBar) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogGiftRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogGiftRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams. attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.chatroom_dialog_gift_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogGiftRecordListBinding bind(@NonNull View rootView) {
    int id;
    // flContent is checked before titleBar, so if both are missing the exception names flContent.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ChatBottomDialogHeaderView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when both children exist. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ChatroomDialogGiftRecordListBinding((ConstraintLayout) rootView, flContent, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
