/*
 * Binds the layout W1, a ConstraintLayout root holding three ImageViews and two TextViews. inflate
 * inflates W1 and passes the root on to bind. bind looks up mIvIcon, tvGameName, mIvTag, mTvNum
 * and ivFavorite in that order and builds the binding only if all five exist; the first absent one
 * ends the search with a NullPointerException naming it.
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
 * Binding for layout W1: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomGameGridItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvIcon;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final ImageView mIvTag;

  @NonNull
  public final TextView mTvNum;

  @NonNull
  public final ImageView ivFavorite;

  /**
   * Argument order matches the lookup order in bind; all five views must be non-null.
   */
  public ChatroomGameGridItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvIcon, @NonNull TextView tvGameName, @NonNull ImageView mIvTag, @NonNull TextView mTvNum, @NonNull ImageView ivFavorite) {
    this.rootView = rootView;
    this.mIvIcon = mIvIcon;
    this.tvGameName = tvGameName;
    this.mIvTag = mIvTag;
    this.mTvNum = mTvNum;
    this.ivFavorite = ivFavorite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomGameGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomGameGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params and the W1 root
    // is what bind receives.
    View root = inflater.inflate(R.layout.W1, parent, false);
    // With a null parent, true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomGameGridItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so the throw below reports the view that broke the chain.
      id = R.id.mIvIcon;
      ImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.mIvTag;
      ImageView mIvTag = ViewBindings.findChildViewById(rootView, id);
      if (mIvTag == null) {
        break missingId;
      }

      // Example: if mIvIcon, tvGameName and mIvTag are found but mTvNum is absent, the block exits
      // here, ivFavorite is never searched, and the message names mTvNum.
      id = R.id.mTvNum;
      TextView mTvNum = ViewBindings.findChildViewById(rootView, id);
      if (mTvNum == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      return new ChatroomGameGridItemLayoutBinding((ConstraintLayout) rootView, mIvIcon, tvGameName, mIvTag, mTvNum, ivFavorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
