/*
 * Exposes the views of R.layout.Z1 as final fields: a ConstraintLayout root and one required
 * ImageView, ivGameBg. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up ivGameBg and either returns the binding or throws a NullPointerException that names the
 * missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout Z1: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomGameItemFeedbackLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGameBg;

  public ChatroomGameItemFeedbackLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGameBg) {
    this.rootView = rootView;
    this.ivGameBg = ivGameBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomGameItemFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomGameItemFeedbackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive the root's layout params
    // from parent without adding the root to it. The root is added below only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.Z1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomGameItemFeedbackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left on the first null lookup. id still holds the id just tried, so the
    // message below names that view.
    missingId: {
      id = R.id.ivGameBg;
      ImageView ivGameBg = ViewBindings.findChildViewById(rootView, id);
      if (ivGameBg == null) {
        break missingId;
      }

      return new ChatroomGameItemFeedbackLayoutBinding((ConstraintLayout) rootView, ivGameBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
