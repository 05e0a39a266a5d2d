/*
 * Inflates or wraps the dialog layout and keeps typed references to thirteen views: the
 * ConstraintLayout root, a reward list, a close icon, a send-gift label, the user's avatar, name,
 * tips and wealth level, and a progress bar with its text, reach count and countdown. Callers get
 * an instance from one of the two inflate overloads, or call bind on a view they already inflated.
 * bind fills the fields only once every child has been found; otherwise it throws and names the
 * missing id. The fields are final, so a binding keeps pointing at the views it found when it was
 * built.
 */
package com.pridatra.chatroom.sub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_dialog_bless_bag_proceed: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogBlessBagProceedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Like every child field, this one is found anywhere below the root by id, so it need not be a
   * direct child of the ConstraintLayout.
   */
  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSendGift;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserTips;

  @NonNull
  public final TextView tvObtainTips;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvReachCount;

  @NonNull
  public final TextView tvCountdown;

  public ChatroomDialogBlessBagProceedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvRewards, @NonNull ImageView ivClose, @NonNull TextView tvSendGift, @NonNull ImageView ivAvatar, @NonNull WealthLevelView wealthLevelView, @NonNull TextView tvUserName, @NonNull TextView tvUserTips, @NonNull TextView tvObtainTips, @NonNull ProgressBar pbProgress, @NonNull TextView tvProgress, @NonNull TextView tvReachCount, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.rvRewards = rvRewards;
    this.ivClose = ivClose;
    this.tvSendGift = tvSendGift;
    this.ivAvatar = ivAvatar;
    this.wealthLevelView = wealthLevelView;
    this.tvUserName = tvUserName;
    this.tvUserTips = tvUserTips;
    this.tvObtainTips = tvObtainTips;
    this.pbProgress = pbProgress;
    this.tvProgress = tvProgress;
    this.tvReachCount = tvReachCount;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogBlessBagProceedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, for callers such as a dialog that set the content
    // view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogBlessBagProceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that match
    // the parent without attaching the view. The explicit addView below attaches it, and a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.chatroom_dialog_bless_bag_proceed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogBlessBagProceedBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when the labeled block is left early it still holds the id
    // of the first view that was not found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. If both rvRewards and tvCountdown
      // were absent, only rvRewards would be reported.
      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSendGift;
      TextView tvSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGift == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.wealthLevelView;
      WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelView == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserTips;
      TextView tvUserTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTips == null) {
        break missingId;
      }

      id = R.id.tvObtainTips;
      TextView tvObtainTips = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainTips == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      // The lookup is generic, so the result is assigned as a ProgressBar without an explicit
      // cast. A view of a different class with this id would fail with ClassCastException instead
      // of the missing-view message.
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvReachCount;
      TextView tvReachCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReachCount == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Only reached when all twelve lookups succeeded. The root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new ChatroomDialogBlessBagProceedBinding((ConstraintLayout) rootView, rvRewards, ivClose, tvSendGift, ivAvatar, wealthLevelView, tvUserName, tvUserTips, tvObtainTips, pbProgress, tvProgress, tvReachCount, tvCountdown);
    }
    // getResourceName returns the full "package:type/entry" name of the id, so the message shows
    // which entry was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
