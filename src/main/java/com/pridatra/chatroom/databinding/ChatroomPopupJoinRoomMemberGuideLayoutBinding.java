/*
 * Wraps an inflated guide layout whose root is a ConstraintLayout and exposes only that root.
 * inflate builds the view tree and hands it to bind, which casts the root and stores it. No child
 * view is looked up, so binding never fails because an id is missing.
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
 * Binding for layout chatroom_popup_join_room_member_guide_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomPopupJoinRoomMemberGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ChatroomPopupJoinRoomMemberGuideLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomPopupJoinRoomMemberGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomPopupJoinRoomMemberGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params generated by parent
    // without adding it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.chatroom_popup_join_room_member_guide_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomPopupJoinRoomMemberGuideLayoutBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout makes this cast throw a ClassCastException.
    return new ChatroomPopupJoinRoomMemberGuideLayoutBinding((ConstraintLayout) rootView);
  }
}
