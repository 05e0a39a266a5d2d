/*
 * Wraps an inflated call_no_face_show_view tree: a ConstraintLayout root holding one required
 * ChatDraweeView. inflate delegates to bind, which returns the holder or throws a
 * NullPointerException naming the missing id.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.call.R;

/**
 * Binding for layout call_no_face_show_view: a ConstraintLayout root with the views its callers use.
 */
public final class CallNoFaceShowViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView floatAvatarView;

  /**
   * Stores both references unchecked; only bind guarantees they are non-null.
   */
  public CallNoFaceShowViewBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView floatAvatarView) {
    this.rootView = rootView;
    this.floatAvatarView = floatAvatarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallNoFaceShowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallNoFaceShowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams here. Attaching happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.call_no_face_show_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallNoFaceShowViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, the labelled block has one exit: the lookup of floatAvatarView fails
    // and id still holds its id.
    missingId: {
      id = R.id.floatAvatarView;
      ChatDraweeView floatAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (floatAvatarView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new CallNoFaceShowViewBinding((ConstraintLayout) rootView, floatAvatarView);
    }
    // Example: a layout lacking floatAvatarView yields a message ending in that id's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
