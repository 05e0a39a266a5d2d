/*
 * Inflates or wraps chatroom_msg_pk_mike_end_item and exposes its ConstraintLayout root, a
 * RecyclerView and a TextView. The constructor is private, so instances come only from bind. bind
 * is reached directly or through either inflate overload and builds the instance only after both
 * children are found.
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
 * Binding for layout chatroom_msg_pk_mike_end_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgPkMikeEndItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Only the view is held; this class sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView mTvEmpty;

  private ChatroomMsgPkMikeEndItemBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView mRecyclerView, @NonNull TextView mTvEmpty) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.mTvEmpty = mTvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgPkMikeEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgPkMikeEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root, which bind needs.
    // Any attaching is done by addView.
    View root = inflater.inflate(R.layout.chatroom_msg_pk_mike_end_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgPkMikeEndItemBinding bind(@NonNull View rootView) {
    int id;
    // mRecyclerView is checked before mTvEmpty, so when both are missing the exception names
    // mRecyclerView.
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mTvEmpty;
      TextView mTvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (mTvEmpty == null) {
        break missingId;
      }

      return new ChatroomMsgPkMikeEndItemBinding((ConstraintLayout) rootView, mRecyclerView, mTvEmpty);
    }
    // Runs only after a break and builds the message from the resource name of the failed ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
