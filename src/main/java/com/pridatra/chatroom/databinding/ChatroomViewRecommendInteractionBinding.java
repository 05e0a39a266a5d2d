/*
 * Exposes the chatroom_view_recommend_interaction hierarchy as a root, a cover image and two text
 * views. bind searches for ivCover, tvTitle and tvMikeMinute in turn under the given root and
 * stops at the first gap, throwing a NullPointerException whose message names that id. Otherwise
 * it casts the root and builds the binding. The inflate overloads only add the creation step in
 * front of bind.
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
 * Binding for layout chatroom_view_recommend_interaction: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewRecommendInteractionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMikeMinute;

  public ChatroomViewRecommendInteractionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvMikeMinute) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvMikeMinute = tvMikeMinute;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewRecommendInteractionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the caller decides later where the
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewRecommendInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_recommend_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewRecommendInteractionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Each step overwrites id before its lookup, which keeps id pointing at the view being
      // searched for when a break happens. If ivCover and tvTitle are found but tvMikeMinute is
      // not, the message names tvMikeMinute.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvMikeMinute;
      TextView tvMikeMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMikeMinute == null) {
        break missingId;
      }

      return new ChatroomViewRecommendInteractionBinding((ConstraintLayout) rootView, ivCover, tvTitle, tvMikeMinute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
