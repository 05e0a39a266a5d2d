/*
 * Wraps the view tree of layout R.layout.s5 and exposes only its ConstraintLayout root. No child
 * views are looked up, so bind never fails on a missing id. The only requirement is the type of
 * the root.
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
 * Binding for layout s5: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomUserGuideViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ChatroomUserGuideViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomUserGuideViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomUserGuideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with the parent for layout params but not attached. Attaching, if
    // requested, is the addView call that follows.
    View root = inflater.inflate(R.layout.s5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomUserGuideViewBinding bind(@NonNull View rootView) {
    // Throws a ClassCastException when the given view is not a ConstraintLayout.
    return new ChatroomUserGuideViewBinding((ConstraintLayout) rootView);
  }
}
