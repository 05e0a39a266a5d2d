/*
 * Binds the chatroom_dialog_detail_host_data_view_stub_layout layout to its three TextView
 * children. inflate creates the view tree and passes it to bind, which looks up the children in
 * order and either builds the binding or throws for the first one missing.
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
 * Binding for layout chatroom_dialog_detail_host_data_view_stub_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogDetailHostDataViewStubLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView g;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  public ChatroomDialogDetailHostDataViewStubLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView g, @NonNull TextView h, @NonNull TextView i) {
    this.rootView = rootView;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogDetailHostDataViewStubLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogDetailHostDataViewStubLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. Adding the view to it happens below and requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.chatroom_dialog_detail_host_data_view_stub_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogDetailHostDataViewStubLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order g, h, i. When one returns null, the break leaves id set to it, and
    // the exception below reports only that name.
    missingId: {
      id = R.id.g;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.i;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      // Reached only when all three TextViews were found. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ChatroomDialogDetailHostDataViewStubLayoutBinding((ConstraintLayout) rootView, g, h, i);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
