/*
 * Binds the chatroom_item_new_star_task row: bind resolves an icon, the task name, the action
 * text, the rewardContainer Flow and the done mark, then wraps them with the ConstraintLayout
 * root. inflate creates the tree and delegates to bind, so a missing or renamed id fails both
 * paths with the same exception. The views are held in final fields, fixed at bind time.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_item_new_star_task: a ConstraintLayout root with the views its callers use;
 * rewardContainer is a Flow that lines up the reward views the row adds to the root.
 */
public final class ChatroomItemNewStarTaskBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView taskNameText;

  @NonNull
  public final DynamicTextView actionText;

  /**
   * A Flow positions only the views listed in its referenced ids and does not hold them as
   * children. Each reward view must therefore be a child of rootView and also be referenced by
   * this Flow.
   */
  @NonNull
  public final Flow rewardContainer;

  @NonNull
  public final ImageView ivDone;

  /**
   * Stores the views unchecked, in the same order bind passes them.
   */
  public ChatroomItemNewStarTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView taskNameText, @NonNull DynamicTextView actionText, @NonNull Flow rewardContainer, @NonNull ImageView ivDone) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.taskNameText = taskNameText;
    this.actionText = actionText;
    this.rewardContainer = rewardContainer;
    this.ivDone = ivDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemNewStarTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root for the caller to place, for example in a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemNewStarTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only LayoutParams here. attachToParent true adds the root afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_item_new_star_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemNewStarTaskBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If actionText and ivDone were both missing, the break happens at
    // actionText, and that is the id named.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.taskNameText;
      TextView taskNameText = ViewBindings.findChildViewById(rootView, id);
      if (taskNameText == null) {
        break missingId;
      }

      id = R.id.actionText;
      DynamicTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.rewardContainer;
      // Flow is a View subclass, so it is found by id like the rest and cast at this assignment.
      Flow rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.ivDone;
      ImageView ivDone = ViewBindings.findChildViewById(rootView, id);
      if (ivDone == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast is the final check.
      return new ChatroomItemNewStarTaskBinding((ConstraintLayout) rootView, ivIcon, taskNameText, actionText, rewardContainer, ivDone);
    }
    // Only the first missing view is named, since the later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
