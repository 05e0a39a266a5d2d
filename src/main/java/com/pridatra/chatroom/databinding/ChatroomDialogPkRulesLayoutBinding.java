/*
 * Wraps the PK rules sheet, whose only required child is the close control, so a bind succeeds
 * once that one id is found under the root.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_pk_rules_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogPkRulesLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Plain View type: any view class under this id is accepted, and callers get only View methods
   * such as click listeners.
   */
  @NonNull
  public final View closeImageView;

  public ChatroomDialogPkRulesLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View closeImageView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogPkRulesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its size attributes and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogPkRulesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only supplies layout params; adding it is done below on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_pk_rules_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogPkRulesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the break can only leave id at R.id.closeImageView, so that is always the
    // name in the message.
    missingId: {
      id = R.id.closeImageView;
      View closeImageView = ViewBindings.findChildViewById(rootView, id);
      if (closeImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomDialogPkRulesLayoutBinding((ConstraintLayout) rootView, closeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
