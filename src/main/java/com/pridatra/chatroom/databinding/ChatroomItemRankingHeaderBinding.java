/*
 * Exposes the chatroom_item_ranking_header layout as a ConstraintLayout root with a background
 * image, three ChatRoomRankTopUserView slots, and an ImageView beside each slot. inflate inflates
 * the layout without attaching it, optionally adds the root to a parent, and then delegates to
 * bind. bind resolves the seven children in a set order and builds the binding only when all are
 * present. Otherwise it throws with the first missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomRankTopUserView;

/**
 * Binding for layout chatroom_item_ranking_header: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemRankingHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivBg;

  @NonNull
  public final ChatRoomRankTopUserView firstView;

  @NonNull
  public final ImageView ivCrownFirst;

  @NonNull
  public final ChatRoomRankTopUserView secondView;

  @NonNull
  public final ImageView ivCrownSecond;

  @NonNull
  public final ChatRoomRankTopUserView thirdView;

  @NonNull
  public final ImageView ivCrownThird;

  /**
   * Takes the views as they are; only bind guarantees each is non-null and belongs to the inflated
   * layout.
   */
  public ChatroomItemRankingHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivBg, @NonNull ChatRoomRankTopUserView firstView, @NonNull ImageView ivCrownFirst, @NonNull ChatRoomRankTopUserView secondView, @NonNull ImageView ivCrownSecond, @NonNull ChatRoomRankTopUserView thirdView, @NonNull ImageView ivCrownThird) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.firstView = firstView;
    this.ivCrownFirst = ivCrownFirst;
    this.secondView = secondView;
    this.ivCrownSecond = ivCrownSecond;
    this.thirdView = thirdView;
    this.ivCrownThird = ivCrownThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemRankingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemRankingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root correct layout params.
    // attachToParent true requires a non-null parent, since addView follows.
    View root = inflater.inflate(R.layout.chatroom_item_ranking_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemRankingHeaderBinding bind(@NonNull View rootView) {
    // id records the id currently being resolved, so the error names the first gap. For instance,
    // with ivBg, firstView and ivCrownFirst found but secondView missing, the three found views
    // are discarded and R.id.secondView is reported.
    int id;
    missingId: {
      id = R.id.ivBg;
      // The generic lookup's result is cast to ChatDraweeView on assignment, so a wrongly typed
      // view with this id throws ClassCastException rather than breaking out.
      ChatDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.firstView;
      ChatRoomRankTopUserView firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = R.id.ivCrownFirst;
      ImageView ivCrownFirst = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownFirst == null) {
        break missingId;
      }

      id = R.id.secondView;
      ChatRoomRankTopUserView secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.ivCrownSecond;
      ImageView ivCrownSecond = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownSecond == null) {
        break missingId;
      }

      id = R.id.thirdView;
      ChatRoomRankTopUserView thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = R.id.ivCrownThird;
      ImageView ivCrownThird = ViewBindings.findChildViewById(rootView, id);
      if (ivCrownThird == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout and throws otherwise.
      return new ChatroomItemRankingHeaderBinding((ConstraintLayout) rootView, ivBg, firstView, ivCrownFirst, secondView, ivCrownSecond, thirdView, ivCrownThird);
    }
    // Only reached through a break, when id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
