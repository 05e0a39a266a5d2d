/*
 * Wraps the chatroom_fragment_member_list_layout view tree, keeping its ConstraintLayout root and
 * the FrameLayout with id mContainer. Both inflate overloads end in bind, which looks the
 * container up and either builds the binding or throws, so no instance built here holds a null
 * container.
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
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_member_list_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentMemberListLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mContainer;

  public ChatroomFragmentMemberListLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout mContainer) {
    this.rootView = rootView;
    this.mContainer = mContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentMemberListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no parent layout params for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentMemberListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_member_list_layout, parent, false);
    // Attaching with a null parent fails on this call, so true must come with a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentMemberListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mContainer;
      FrameLayout mContainer = ViewBindings.findChildViewById(rootView, id);
      if (mContainer == null) {
        break missingId;
      }

      return new ChatroomFragmentMemberListLayoutBinding((ConstraintLayout) rootView, mContainer);
    }
    // id still holds the last id tried, so the message gives the resource name of the view that
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
