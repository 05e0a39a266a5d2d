/*
 * Binds the sheet for applying a relation on someone else's behalf, exposing its close control and
 * confirm button. bind looks up the close control first and the confirm button second, and builds
 * the instance only when both are present; otherwise it throws naming the first missing id.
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
import com.hb.lib.widget.DynamicButton;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_relation_apply_for_other: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogRelationApplyForOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Plain View, so any view class under this id passes bind and callers get only View methods.
   */
  @NonNull
  public final View closeButton;

  /**
   * Typed as DynamicButton, so a different view class under this id makes bind throw
   * ClassCastException at the assignment.
   */
  @NonNull
  public final DynamicButton confirmButton;

  public ChatroomDialogRelationApplyForOtherBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton, @NonNull DynamicButton confirmButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogRelationApplyForOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and no layout params come from its size
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogRelationApplyForOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only supplies layout params; adding it happens below on
    // request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_relation_apply_for_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogRelationApplyForOtherBinding bind(@NonNull View rootView) {
    int id;
    // A missing closeButton breaks out with id at R.id.closeButton before confirmButton is looked
    // up, so only the first missing view is ever reported.
    missingId: {
      id = R.id.closeButton;
      View closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      DynamicButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomDialogRelationApplyForOtherBinding((ConstraintLayout) rootView, closeButton, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
