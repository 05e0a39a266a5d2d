/*
 * Binds the chatroom_fragment_msg layout to a TextView and a RecyclerView found under its
 * ConstraintLayout root. inflate builds the tree and always finishes in bind. bind looks the two
 * views up in a fixed order and builds the binding only when both exist.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_msg: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentMsgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvNewMsg;

  @NonNull
  public final RecyclerView recyclerView;

  public ChatroomFragmentMsgBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvNewMsg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvNewMsg = tvNewMsg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentMsgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to one shared error path; reaching the return
    // without a break means every view was found.
    missingId: {
      id = R.id.tvNewMsg;
      TextView tvNewMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMsg == null) {
        break missingId;
      }

      // Lookups run in field order: if tvNewMsg is missing, recyclerView is never searched, and
      // the error names tvNewMsg even when both are absent.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChatroomFragmentMsgBinding((ConstraintLayout) rootView, tvNewMsg, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
