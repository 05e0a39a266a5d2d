/*
 * Binds the chatroom_fragment_hobbies_layout layout, a ConstraintLayout root with one
 * FlexboxLayout found by id. bind checks its single view directly. If the view is absent, bind
 * throws NullPointerException whose message names the layout and the field rather than a resource
 * name.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.flexbox.FlexboxLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_hobbies_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentHobbiesLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** The hobbies offered, one item each, wrapping over lines. */
  @NonNull
  public final FlexboxLayout container;

  public ChatroomFragmentHobbiesLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FlexboxLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentHobbiesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentHobbiesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_hobbies_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached, so if bind throws, an attached
    // root stays in parent.
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentHobbiesLayoutBinding bind(@NonNull View rootView) {
    FlexboxLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      // The message is a fixed string, so no Resources lookup is needed to report the failure.
      throw new NullPointerException("Missing required view in chatroom_fragment_hobbies_layout: container");
    }
    // Casting the root throws ClassCastException when it is not a ConstraintLayout, even after the
    // container was found.
    return new ChatroomFragmentHobbiesLayoutBinding((ConstraintLayout) rootView, container);
  }
}
