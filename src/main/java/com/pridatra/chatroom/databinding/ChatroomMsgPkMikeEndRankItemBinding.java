/*
 * Builds or binds the chatroom_msg_pk_mike_end_rank_item layout, holding its ConstraintLayout root
 * and three TextViews. With a private constructor, bind is the only way to make an instance. Both
 * inflate overloads call it on the freshly inflated root.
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
 * Binding for layout chatroom_msg_pk_mike_end_rank_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgPkMikeEndRankItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dtvRank;

  @NonNull
  public final TextView dtvPoint;

  @NonNull
  public final TextView mTvName;

  /**
   * Reached only from bind, once all three lookups have succeeded.
   */
  private ChatroomMsgPkMikeEndRankItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dtvRank, @NonNull TextView dtvPoint, @NonNull TextView mTvName) {
    this.rootView = rootView;
    this.dtvRank = dtvRank;
    this.dtvPoint = dtvPoint;
    this.mTvName = mTvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgPkMikeEndRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgPkMikeEndRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_msg_pk_mike_end_rank_item, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgPkMikeEndRankItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so a break leaves the failed ID behind. With
    // dtvPoint and mTvName both absent, dtvPoint is reported because it is tried first.
    missingId: {
      id = R.id.dtvRank;
      TextView dtvRank = ViewBindings.findChildViewById(rootView, id);
      if (dtvRank == null) {
        break missingId;
      }

      id = R.id.dtvPoint;
      TextView dtvPoint = ViewBindings.findChildViewById(rootView, id);
      if (dtvPoint == null) {
        break missingId;
      }

      id = R.id.mTvName;
      TextView mTvName = ViewBindings.findChildViewById(rootView, id);
      if (mTvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new ChatroomMsgPkMikeEndRankItemBinding((ConstraintLayout) rootView, dtvRank, dtvPoint, mTvName);
    }
    // The thrown NullPointerException carries the resource name, so the missing entry can be
    // identified without the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
