/*
 * Binds the chatroom_dialog_hot_referral_card_tip layout to its ConstraintLayout root and five
 * children: three TextViews and two ImageViews. inflate builds the tree and passes it to bind.
 * bind looks up the children one after another and either constructs the binding or throws naming
 * the first missing id.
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
 * Binding for layout chatroom_dialog_hot_referral_card_tip: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogHotReferralCardTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGet;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final TextView tvRule;

  /**
   * The binding keeps only the reference. It sets no text and runs no timer for this view.
   */
  @NonNull
  public final TextView tvCountdown;

  public ChatroomDialogHotReferralCardTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGet, @NonNull ImageView ivClose, @NonNull ImageView ivCard, @NonNull TextView tvRule, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.btnGet = btnGet;
    this.ivClose = ivClose;
    this.ivCard = ivCard;
    this.tvRule = tvRule;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogHotReferralCardTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogHotReferralCardTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation, so the returned view is the layout root, not parent. The branch below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_hot_referral_card_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogHotReferralCardTipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the failing id out. If btnGet and ivClose are
    // present but ivCard is absent, id is R.id.ivCard and the later views are never searched.
    missingId: {
      id = R.id.btnGet;
      TextView btnGet = ViewBindings.findChildViewById(rootView, id);
      if (btnGet == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivCard;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.tvRule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Arguments follow constructor order. The root cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new ChatroomDialogHotReferralCardTipBinding((ConstraintLayout) rootView, btnGet, ivClose, ivCard, tvRule, tvCountdown);
    }
    // The numeric id left by the break is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
