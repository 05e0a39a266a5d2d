/*
 * Binds layout chatroom_dialog_change_mic_model to its root ConstraintLayout and a single
 * RecyclerView, recyclerView. inflate builds the tree, and bind looks up the list, throwing when
 * it is absent.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_change_mic_model: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogChangeMicModelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public ChatroomDialogChangeMicModelBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogChangeMicModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogChangeMicModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, only shapes layout params here. attachToParent true adds the root below,
    // and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_change_mic_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogChangeMicModelBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, a miss always reports recyclerView. A root that is not a
    // ConstraintLayout fails at the cast with ClassCastException instead.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ChatroomDialogChangeMicModelBinding((ConstraintLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
