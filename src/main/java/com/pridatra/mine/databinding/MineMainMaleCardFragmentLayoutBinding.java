/*
 * Collects eight child views of mine_main_male_card_fragment_layout under a FrameLayout root.
 * These are a MineVipSwitchStateView, the reply_point View, the iv_tribe_new ImageView, and five
 * Views for the task background and the wallet, wallet detail, task center and tribe entries.
 * inflate builds the view tree and delegates to bind. bind searches the IDs in a fixed order and
 * either constructs the holder or throws a NullPointerException naming the first ID it could not
 * find.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;
import com.pridatra.mine.widget.MineVipSwitchStateView;

public final class MineMainMaleCardFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MineVipSwitchStateView vipSwitchStateView;

  @NonNull
  public final View replyPoint;

  @NonNull
  public final ImageView mIvTribeNew;

  @NonNull
  public final View viewTaskBg;

  @NonNull
  public final View walletEntry;

  @NonNull
  public final View walletDetailEntry;

  @NonNull
  public final View taskCenterEntry;

  @NonNull
  public final View tribeEntry;

  /**
   * Private, so a holder only comes from bind, after all eight lookups returned non-null views.
   */
  private MineMainMaleCardFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull MineVipSwitchStateView vipSwitchStateView, @NonNull View replyPoint, @NonNull ImageView mIvTribeNew, @NonNull View viewTaskBg, @NonNull View walletEntry, @NonNull View walletDetailEntry, @NonNull View taskCenterEntry, @NonNull View tribeEntry) {
    this.rootView = rootView;
    this.vipSwitchStateView = vipSwitchStateView;
    this.replyPoint = replyPoint;
    this.mIvTribeNew = mIvTribeNew;
    this.viewTaskBg = viewTaskBg;
    this.walletEntry = walletEntry;
    this.walletDetailEntry = walletDetailEntry;
    this.taskCenterEntry = taskCenterEntry;
    this.tribeEntry = tribeEntry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMainMaleCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineMainMaleCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; attaching is left to the addView below, and the
    // returned binding comes from the same bind call whether or not the root was attached.
    View root = inflater.inflate(R.layout.mine_main_male_card_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMainMaleCardFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic findChildViewById takes its type from the target variable, so a view of
      // another class under this ID fails with ClassCastException rather than the missing-view
      // exception.
      id = R.id.vip_switch_state_view;
      MineVipSwitchStateView vipSwitchStateView = ViewBindings.findChildViewById(rootView, id);
      if (vipSwitchStateView == null) {
        break missingId;
      }

      // id is overwritten before each lookup, so at a break it holds the ID that just returned
      // null.
      id = R.id.reply_point;
      View replyPoint = ViewBindings.findChildViewById(rootView, id);
      if (replyPoint == null) {
        break missingId;
      }

      id = R.id.iv_tribe_new;
      ImageView mIvTribeNew = ViewBindings.findChildViewById(rootView, id);
      if (mIvTribeNew == null) {
        break missingId;
      }

      id = R.id.view_task_bg;
      View viewTaskBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskBg == null) {
        break missingId;
      }

      id = R.id.wallet_entry;
      View walletEntry = ViewBindings.findChildViewById(rootView, id);
      if (walletEntry == null) {
        break missingId;
      }

      id = R.id.wallet_detail_entry;
      View walletDetailEntry = ViewBindings.findChildViewById(rootView, id);
      if (walletDetailEntry == null) {
        break missingId;
      }

      id = R.id.task_center_entry;
      View taskCenterEntry = ViewBindings.findChildViewById(rootView, id);
      if (taskCenterEntry == null) {
        break missingId;
      }

      // Last lookup; if only tribe_entry is missing, the seven earlier views are found and
      // discarded before the exception names tribe_entry.
      id = R.id.tribe_entry;
      View tribeEntry = ViewBindings.findChildViewById(rootView, id);
      if (tribeEntry == null) {
        break missingId;
      }

      // ClassCastException here if the layout's root is not a FrameLayout.
      return new MineMainMaleCardFragmentLayoutBinding((FrameLayout) rootView, vipSwitchStateView, replyPoint, mIvTribeNew, viewTaskBg, walletEntry, walletDetailEntry, taskCenterEntry, tribeEntry);
    }
    // Only the break path reaches here, with id still holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
