/*
 * Exposes the two required children of R.layout.b2, the ImageView mIvAvatar and the TextView
 * mTvContent, together with its ConstraintLayout root. Both inflate overloads end in bind. bind
 * checks mIvAvatar before mTvContent and throws a NullPointerException that names the first one
 * missing.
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
 * Binding for layout b2: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomGameRecommendRankItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvAvatar;

  @NonNull
  public final TextView mTvContent;

  public ChatroomGameRecommendRankItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvAvatar, @NonNull TextView mTvContent) {
    this.rootView = rootView;
    this.mIvAvatar = mIvAvatar;
    this.mTvContent = mTvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomGameRecommendRankItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomGameRecommendRankItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though the root is not attached here. The addView below
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.b2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomGameRecommendRankItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of the block leaves id set to the view that
    // was not found.
    missingId: {
      id = R.id.mIvAvatar;
      ImageView mIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mIvAvatar == null) {
        break missingId;
      }

      id = R.id.mTvContent;
      TextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      return new ChatroomGameRecommendRankItemLayoutBinding((ConstraintLayout) rootView, mIvAvatar, mTvContent);
    }
    // Example: if only mTvContent is missing, mIvAvatar is found and the block breaks with id
    // equal to R.id.mTvContent. getResourceName turns that id into text of the form
    // package:id/mTvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
