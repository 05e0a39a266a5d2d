/*
 * Binds layout p3 to its ConstraintLayout root and two child views, bind and medalView. The
 * inflate overloads inflate p3 and pass the root to bind, which looks up both ids in a labeled
 * block and throws a NullPointerException naming the first one it cannot find. The fields and
 * constructor are public, so callers can also read rootView directly or build an instance
 * themselves.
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
import com.pridatra.chatroom.api.view.NewMedalView;

/**
 * Binding for layout p3: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMedalItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A plain View, so callers get only View methods from it; the field shares its name with the
   * static bind method, which Java allows because fields and methods are looked up separately.
   */
  @NonNull
  public final View bind;

  @NonNull
  public final NewMedalView medalView;

  public ChatroomMedalItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bind, @NonNull NewMedalView medalView) {
    this.rootView = rootView;
    this.bind = bind;
    this.medalView = medalView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMedalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMedalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized from parent's layout params but attached only by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.p3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMedalItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bind;
      // The local variable bind is only a View reference inside the static bind method and does
      // not affect calls to that method.
      View bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.medalView;
      NewMedalView medalView = ViewBindings.findChildViewById(rootView, id);
      if (medalView == null) {
        break missingId;
      }

      return new ChatroomMedalItemBinding((ConstraintLayout) rootView, bind, medalView);
    }
    // Reached only when a lookup failed; if bind is found but medalView is not, id is
    // R.id.medalView and the message ends in id/medalView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
