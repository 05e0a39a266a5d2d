/*
 * Wraps the chatroom_dialog_game_wealth_limit layout in a binding that holds its root
 * ConstraintLayout and five named children: three text views, an image view and an inner
 * ConstraintLayout. inflate builds the tree and calls bind. bind resolves the children one by one
 * and fails fast with a NullPointerException naming the first missing id, so a returned binding
 * always has every field set.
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
 * Binding for layout chatroom_dialog_game_wealth_limit: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogGameWealthLimitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurrentLevel;

  @NonNull
  public final TextView tvTipsDesc;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a TextView, so callers get only TextView methods. The binding attaches no click
   * listener to it.
   */
  @NonNull
  public final TextView btnGoRecharge;

  public ChatroomDialogGameWealthLimitBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCurrentLevel, @NonNull TextView tvTipsDesc, @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose, @NonNull TextView btnGoRecharge) {
    this.rootView = rootView;
    this.tvCurrentLevel = tvCurrentLevel;
    this.tvTipsDesc = tvTipsDesc;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.btnGoRecharge = btnGoRecharge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogGameWealthLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogGameWealthLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout's own root, which is what bind
    // expects to cast. The attachToParent branch below needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_game_wealth_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogGameWealthLimitBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block whose breaks jump straight to the error path. id is updated before each
    // lookup, so it names the view being searched for when a break happens.
    missingId: {
      id = R.id.tvCurrentLevel;
      TextView tvCurrentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLevel == null) {
        break missingId;
      }

      id = R.id.tvTipsDesc;
      TextView tvTipsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsDesc == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.btnGoRecharge;
      TextView btnGoRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnGoRecharge == null) {
        break missingId;
      }

      // Passes the children in constructor-parameter order. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ChatroomDialogGameWealthLimitBinding((ConstraintLayout) rootView, tvCurrentLevel, tvTipsDesc, clContent, ivClose, btnGoRecharge);
    }
    // Resolves the numeric id to its resource name. If tvTipsDesc was the one absent, the message
    // ends with the name of R.id.tvTipsDesc rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
