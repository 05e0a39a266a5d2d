/*
 * Wraps the chatroom_home_theme_new_fragment tree and checks that its one required child,
 * fgContainer, exists before handing out both views.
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
 * Binding for layout chatroom_home_theme_new_fragment: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomHomeThemeNewFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fgContainer;

  public ChatroomHomeThemeNewFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fgContainer) {
    this.rootView = rootView;
    this.fgContainer = fgContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomHomeThemeNewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomHomeThemeNewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root. Attaching is done by
    // addView below, so the returned binding wraps the inflated view and not the parent.
    View root = inflater.inflate(R.layout.chatroom_home_theme_new_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomHomeThemeNewFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a failure here can only report fgContainer.
    missingId: {
      id = R.id.fgContainer;
      FrameLayout fgContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer == null) {
        break missingId;
      }

      // Throws ClassCastException unless the inflated or passed root is a ConstraintLayout.
      return new ChatroomHomeThemeNewFragmentBinding((ConstraintLayout) rootView, fgContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
