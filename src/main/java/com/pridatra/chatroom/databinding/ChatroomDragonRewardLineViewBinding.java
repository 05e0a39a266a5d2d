/*
 * Wraps an inflated chatroom_dragon_reward_line_view layout whose root is a ConstraintLayout and
 * which exposes no child views. Callers get a binding through inflate or bind and reach the view
 * tree only through getRoot.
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
 * Binding for layout chatroom_dragon_reward_line_view: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDragonRewardLineViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ChatroomDragonRewardLineViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDragonRewardLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDragonRewardLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the returned view is the layout's own root, which bind
    // needs, then adds it to parent by hand. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.chatroom_dragon_reward_line_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDragonRewardLineViewBinding bind(@NonNull View rootView) {
    return new ChatroomDragonRewardLineViewBinding((ConstraintLayout) rootView);
  }
}
