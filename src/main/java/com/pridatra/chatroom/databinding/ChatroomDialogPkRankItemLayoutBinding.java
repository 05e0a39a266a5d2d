/*
 * Holds one PK rank row's avatar, name, points, rank text, top-three icon and PK text as fields.
 * The inflate overloads build the row and pass it to bind, which looks the six children up in
 * declaration order and stops at the first that is absent, throwing with that id's name. A
 * successful bind always yields all six views from the same inflated row.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_pk_rank_item_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogPkRankItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvAvatar;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView pointTextView;

  @NonNull
  public final TextView mTvRank;

  /**
   * Kept as a required field like the others, so a row layout without this id fails bind even if a
   * caller never uses it.
   */
  @NonNull
  public final ImageView mIvTop3RankIcon;

  @NonNull
  public final TextView pkTextView;

  /**
   * Public, so a caller can also build an instance from views it has already found; no null check
   * is done here.
   */
  public ChatroomDialogPkRankItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvAvatar, @NonNull TextView nameTextView, @NonNull TextView pointTextView, @NonNull TextView mTvRank, @NonNull ImageView mIvTop3RankIcon, @NonNull TextView pkTextView) {
    this.rootView = rootView;
    this.mIvAvatar = mIvAvatar;
    this.nameTextView = nameTextView;
    this.pointTextView = pointTextView;
    this.mTvRank = mTvRank;
    this.mIvTop3RankIcon = mIvTop3RankIcon;
    this.pkTextView = pkTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogPkRankItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no layout params come from the root's size attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogPkRankItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while attach stays off; the add below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_pk_rank_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogPkRankItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks here with id set to that view's id; for example, mIvAvatar,
    // nameTextView and pointTextView found but mTvRank missing leaves id at R.id.mTvRank for the
    // message.
    missingId: {
      id = R.id.mIvAvatar;
      // The search checks the root's descendants, not the root itself; a view of the wrong class
      // under an ImageView or TextView id throws ClassCastException here.
      ImageView mIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mIvAvatar == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.pointTextView;
      TextView pointTextView = ViewBindings.findChildViewById(rootView, id);
      if (pointTextView == null) {
        break missingId;
      }

      id = R.id.mTvRank;
      TextView mTvRank = ViewBindings.findChildViewById(rootView, id);
      if (mTvRank == null) {
        break missingId;
      }

      id = R.id.mIvTop3RankIcon;
      ImageView mIvTop3RankIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvTop3RankIcon == null) {
        break missingId;
      }

      id = R.id.pkTextView;
      TextView pkTextView = ViewBindings.findChildViewById(rootView, id);
      if (pkTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomDialogPkRankItemLayoutBinding((ConstraintLayout) rootView, mIvAvatar, nameTextView, pointTextView, mTvRank, mIvTop3RankIcon, pkTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
