/*
 * Binds the quick-reply words screen: a ConstraintLayout root holding two buttons and a
 * FrameLayout container, all resolved by id in bind. Unlike the greeting empty view, container
 * here is a child found by its own id, not the root. bind builds the binding only after all three
 * lookups succeed, and otherwise throws with the first missing id.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicButton;
import com.pridatra.message.R;

public final class MessageGroupQuickReplayWordsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DynamicButton firstButton;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DynamicButton secondButton;

  public MessageGroupQuickReplayWordsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicButton firstButton, @NonNull DynamicButton secondButton,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGroupQuickReplayWordsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGroupQuickReplayWordsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. The view is attached afterwards on
    // request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.e3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGroupQuickReplayWordsFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookups go first button, second button, container. id tracks the current one, so a break
    // reports the earliest view that is absent.
    missingId: {
      id = R.id.W;
      DynamicButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.j0;
      DynamicButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // A view with this id that is not a FrameLayout makes the generic return type fail with a
      // ClassCastException at this assignment.
      id = R.id.t7;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The constructor takes both buttons before the container, in the same order as the lookups.
      return new MessageGroupQuickReplayWordsFragmentBinding((ConstraintLayout) rootView,
          firstButton, secondButton, container);
    }
    // This is reached only by a break, so id is always the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
