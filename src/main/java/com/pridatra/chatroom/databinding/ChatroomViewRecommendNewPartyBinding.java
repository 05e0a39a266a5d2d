/*
 * Provides typed access to the chatroom_view_recommend_new_party hierarchy under a
 * ConstraintLayout root: two images, three ChatDraweeView avatars kept as separate fields, and two
 * text views. Creating the binding goes through bind, either directly or after inflate builds the
 * views. bind checks the seven ids in declaration order before the constructor runs. Each check
 * either succeeds or ends the method with an exception, so a caller never gets a binding with some
 * views filled and others missing.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_view_recommend_new_party: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewRecommendNewPartyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivParty;

  /**
   * The three avatar views are separate fields with separate ids rather than an array, so each is
   * reached by its own name.
   */
  @NonNull
  public final ChatDraweeView ivAvatar1;

  @NonNull
  public final ChatDraweeView ivAvatar2;

  @NonNull
  public final ChatDraweeView ivAvatar3;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvOnMikeNum;

  public ChatroomViewRecommendNewPartyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull ImageView ivParty, @NonNull ChatDraweeView ivAvatar1, @NonNull ChatDraweeView ivAvatar2, @NonNull ChatDraweeView ivAvatar3, @NonNull TextView tvTitle, @NonNull TextView tvOnMikeNum) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivParty = ivParty;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.tvTitle = tvTitle;
    this.tvOnMikeNum = tvOnMikeNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewRecommendNewPartyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewRecommendNewPartyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_recommend_new_party, parent, false);
    // A true attachToParent relies on parent being non-null, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewRecommendNewPartyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivParty;
      ImageView ivParty = ViewBindings.findChildViewById(rootView, id);
      if (ivParty == null) {
        break missingId;
      }

      // The avatar lookups run in the order 1, 2, 3. If ivAvatar2 is absent, id is R.id.ivAvatar2
      // at the break, and ivAvatar3, tvTitle and tvOnMikeNum are not searched.
      id = R.id.ivAvatar1;
      ChatDraweeView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = R.id.ivAvatar2;
      ChatDraweeView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar3;
      ChatDraweeView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvOnMikeNum;
      TextView tvOnMikeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnMikeNum == null) {
        break missingId;
      }

      return new ChatroomViewRecommendNewPartyBinding((ConstraintLayout) rootView, ivCover, ivParty, ivAvatar1, ivAvatar2, ivAvatar3, tvTitle, tvOnMikeNum);
    }
    // The message is built from the resource name of the remaining id, so it identifies exactly
    // one of the seven views even when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
