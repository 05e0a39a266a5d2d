/*
 * Binds layout chatroom_dialog_at_user_guide_layout to its root ConstraintLayout and one TextView,
 * mTvBtn. inflate builds the tree, and bind finds mTvBtn or fails with a NullPointerException
 * naming it.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_at_user_guide_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogAtUserGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvBtn;

  public ChatroomDialogAtUserGuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mTvBtn) {
    this.rootView = rootView;
    this.mTvBtn = mTvBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogAtUserGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogAtUserGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root, but a non-null parent still sets its layout params.
    // attachToParent true adds the root below and fails on a null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_at_user_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogAtUserGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mTvBtn;
      TextView mTvBtn = ViewBindings.findChildViewById(rootView, id);
      if (mTvBtn == null) {
        break missingId;
      }

      // Reached only when mTvBtn was found, and the cast requires the root to be a
      // ConstraintLayout.
      return new ChatroomDialogAtUserGuideLayoutBinding((ConstraintLayout) rootView, mTvBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
