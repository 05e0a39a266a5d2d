/*
 * Binds layout chatroom_dialog_background to its root ConstraintLayout, a plain View named
 * iRootCloseBtn and a RecyclerView named rvBgs. ConstraintLayout and RecyclerView are written
 * fully qualified because they are not imported. inflate builds the tree and calls bind, which
 * resolves iRootCloseBtn, then rvBgs.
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
 * Binding for layout chatroom_dialog_background: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogBackgroundBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.view.View iRootCloseBtn;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBgs;

  public ChatroomDialogBackgroundBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.view.View iRootCloseBtn, @NonNull androidx.recyclerview.widget.RecyclerView rvBgs) {
    this.rootView = rootView;
    this.iRootCloseBtn = iRootCloseBtn;
    this.rvBgs = rvBgs;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the step below, and attachToParent true there needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.chatroom_dialog_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogBackgroundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iRootCloseBtn is tried first, so if both views are missing the message names
      // iRootCloseBtn.
      id = R.id.iRootCloseBtn;
      android.view.View iRootCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (iRootCloseBtn == null) {
        break missingId;
      }

      id = R.id.rvBgs;
      androidx.recyclerview.widget.RecyclerView rvBgs = ViewBindings.findChildViewById(rootView, id);
      if (rvBgs == null) {
        break missingId;
      }

      // Reached only once both lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ChatroomDialogBackgroundBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, iRootCloseBtn, rvBgs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
