/*
 * Binds the chatroom_layout_host_guide_detail_one layout, whose ConstraintLayout root must contain
 * one ImageView. inflate inflates the layout unattached, adds it to a parent on request, and calls
 * bind. bind either returns a binding with both fields set or throws a NullPointerException naming
 * the missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_layout_host_guide_detail_one: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomLayoutHostGuideDetailOneBinding implements ViewBinding {
  /**
   * Types here are written fully qualified because ConstraintLayout and ImageView are not
   * imported; they resolve to the same classes as an import would.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView mIvArrow;

  public ChatroomLayoutHostGuideDetailOneBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView mIvArrow) {
    this.rootView = rootView;
    this.mIvArrow = mIvArrow;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLayoutHostGuideDetailOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLayoutHostGuideDetailOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_layout_host_guide_detail_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLayoutHostGuideDetailOneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If a view with this id exists but is not an ImageView, the assignment throws
      // ClassCastException; if none exists, control goes to the throw naming mIvArrow.
      id = R.id.mIvArrow;
      android.widget.ImageView mIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (mIvArrow == null) {
        break missingId;
      }

      return new ChatroomLayoutHostGuideDetailOneBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, mIvArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
