/*
 * Wraps the view tree of layout R.layout.v5, exposing two ChatAvatarView instances, a
 * DynamicHbTextView and an ImageView under a ConstraintLayout root. bind works differently from
 * the other bindings in this package. It performs all four lookups first and then checks them
 * together. A failure therefore says only that some required view is missing in v5, not which one.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.widget.DynamicHbTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout v5: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomUserInfoRelationViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /** The user's avatar, the related user's avatar (or the empty one) with the relation's text, and the soulmate mark. */
  @NonNull
  public final ChatAvatarView ivUserAvatar;

  @NonNull
  public final ChatAvatarView ivRelationAvatar;

  @NonNull
  public final DynamicHbTextView tvRelation;

  @NonNull
  public final ImageView ivSoulmate;

  public ChatroomUserInfoRelationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatAvatarView ivUserAvatar, @NonNull ChatAvatarView ivRelationAvatar,
      @NonNull DynamicHbTextView tvRelation, @NonNull ImageView ivSoulmate) {
    this.rootView = rootView;
    this.ivUserAvatar = ivUserAvatar;
    this.ivRelationAvatar = ivRelationAvatar;
    this.tvRelation = tvRelation;
    this.ivSoulmate = ivSoulmate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomUserInfoRelationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomUserInfoRelationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.v5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomUserInfoRelationViewBinding bind(@NonNull View rootView) {
    // Each lookup runs even if an earlier one returned null, so four searches happen on every
    // call, whether it fails or not.
    ChatAvatarView ivUserAvatar = ViewBindings.findChildViewById(rootView, R.id.ivUserAvatar);
    ChatAvatarView ivRelationAvatar = ViewBindings.findChildViewById(rootView, R.id.ivRelationAvatar);
    DynamicHbTextView tvRelation = ViewBindings.findChildViewById(rootView, R.id.tvRelation);
    ImageView ivSoulmate = ViewBindings.findChildViewById(rootView, R.id.ivSoulmate);
    // A single null fails the whole bind. The message names only the layout, so finding which of
    // the four ids is absent means checking that layout.
    if (ivUserAvatar == null || ivRelationAvatar == null || tvRelation == null || ivSoulmate == null) {
      throw new NullPointerException("Missing required view in layout v5");
    }
    // The cast happens after the null checks. A root that is not a ConstraintLayout therefore
    // shows up as a ClassCastException only when all four children exist.
    return new ChatroomUserInfoRelationViewBinding((ConstraintLayout) rootView, ivUserAvatar, ivRelationAvatar, tvRelation, ivSoulmate);
  }
}
