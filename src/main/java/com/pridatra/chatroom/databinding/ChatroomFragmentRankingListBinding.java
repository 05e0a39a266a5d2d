/*
 * Binds the chatroom_fragment_ranking_list layout: a FrameLayout container and a
 * ChatRoomMyRankingView under a ConstraintLayout root. inflate builds the tree and passes it to
 * bind. bind finds the two views in order and either constructs the binding or throws, naming the
 * first id it could not find.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_ranking_list: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentRankingListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as the custom class, so the view with this id in the layout must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final com.pridatra.chatroom.view.ChatRoomMyRankingView myRankView;

  public ChatroomFragmentRankingListBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flContainer, @NonNull com.pridatra.chatroom.view.ChatRoomMyRankingView myRankView) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.myRankView = myRankView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching follows, and a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.chatroom_fragment_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentRankingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.myRankView;
      // The generic lookup is assigned to ChatRoomMyRankingView, so a view of another class with
      // this id throws ClassCastException here, before the null check.
      com.pridatra.chatroom.view.ChatRoomMyRankingView myRankView = ViewBindings.findChildViewById(rootView, id);
      if (myRankView == null) {
        break missingId;
      }

      return new ChatroomFragmentRankingListBinding((ConstraintLayout) rootView, flContainer, myRankView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
