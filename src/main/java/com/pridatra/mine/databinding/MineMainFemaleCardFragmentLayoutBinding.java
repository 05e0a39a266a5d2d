/*
 * Holds the fourteen child views of the mine_main_female_card_fragment_layout layout under a
 * FrameLayout root: five ImageViews, five container Views, three TextViews and the reply_point
 * View. Both inflate overloads inflate without attaching, optionally add the root to the parent,
 * and then call bind. bind fetches the views one by one inside a labeled block, and the first null
 * lookup breaks out to an exception naming that ID. Only a layout that contains all fourteen
 * reaches the constructor.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineMainFemaleCardFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView mIvIncomeIcon;

  @NonNull
  public final ImageView mIvRechargeBg;

  @NonNull
  public final ImageView mIvTribeCover;

  @NonNull
  public final ImageView mIvTribeNew;

  @NonNull
  public final ImageView mIvVipBg;

  @NonNull
  public final View mLayoutIncome;

  @NonNull
  public final View mLayoutRecharge;

  @NonNull
  public final View mLayoutTribe;

  @NonNull
  public final View mLayoutTribeInfo;

  @NonNull
  public final View mLayoutVip;

  @NonNull
  public final TextView mTvDiamondBalance;

  @NonNull
  public final TextView mTvTribeName;

  @NonNull
  public final TextView mTvVipDesc;

  @NonNull
  public final View replyPoint;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each final field is
   * non-null for the holder's lifetime.
   */
  private MineMainFemaleCardFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView mIvIncomeIcon, @NonNull ImageView mIvRechargeBg, @NonNull ImageView mIvTribeCover, @NonNull ImageView mIvTribeNew, @NonNull ImageView mIvVipBg, @NonNull View mLayoutIncome, @NonNull View mLayoutRecharge, @NonNull View mLayoutTribe, @NonNull View mLayoutTribeInfo, @NonNull View mLayoutVip, @NonNull TextView mTvDiamondBalance, @NonNull TextView mTvTribeName, @NonNull TextView mTvVipDesc, @NonNull View replyPoint) {
    this.rootView = rootView;
    this.mIvIncomeIcon = mIvIncomeIcon;
    this.mIvRechargeBg = mIvRechargeBg;
    this.mIvTribeCover = mIvTribeCover;
    this.mIvTribeNew = mIvTribeNew;
    this.mIvVipBg = mIvVipBg;
    this.mLayoutIncome = mLayoutIncome;
    this.mLayoutRecharge = mLayoutRecharge;
    this.mLayoutTribe = mLayoutTribe;
    this.mLayoutTribeInfo = mLayoutTribeInfo;
    this.mLayoutVip = mLayoutVip;
    this.mTvDiamondBalance = mTvDiamondBalance;
    this.mTvTribeName = mTvTribeName;
    this.mTvVipDesc = mTvVipDesc;
    this.replyPoint = replyPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMainFemaleCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineMainFemaleCardFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes go unresolved; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mine_main_female_card_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMainFemaleCardFragmentLayoutBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so it always holds the ID of the view just searched,
    // which is what the message after the block reports.
    int id;
    missingId: {
      id = R.id.iv_income_icon;
      ImageView mIvIncomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIncomeIcon == null) {
        break missingId;
      }

      id = R.id.iv_recharge_bg;
      ImageView mIvRechargeBg = ViewBindings.findChildViewById(rootView, id);
      if (mIvRechargeBg == null) {
        break missingId;
      }

      id = R.id.iv_tribe_cover;
      ImageView mIvTribeCover = ViewBindings.findChildViewById(rootView, id);
      if (mIvTribeCover == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss; for example, if iv_tribe_new is
      // absent, id equals R.id.iv_tribe_new when the break happens and the ten later views are
      // never searched.
      id = R.id.iv_tribe_new;
      ImageView mIvTribeNew = ViewBindings.findChildViewById(rootView, id);
      if (mIvTribeNew == null) {
        break missingId;
      }

      id = R.id.iv_vip_bg;
      ImageView mIvVipBg = ViewBindings.findChildViewById(rootView, id);
      if (mIvVipBg == null) {
        break missingId;
      }

      id = R.id.layout_income;
      View mLayoutIncome = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutIncome == null) {
        break missingId;
      }

      id = R.id.layout_recharge;
      View mLayoutRecharge = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutRecharge == null) {
        break missingId;
      }

      id = R.id.layout_tribe;
      View mLayoutTribe = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutTribe == null) {
        break missingId;
      }

      id = R.id.layout_tribe_info;
      View mLayoutTribeInfo = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutTribeInfo == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      View mLayoutVip = ViewBindings.findChildViewById(rootView, id);
      if (mLayoutVip == null) {
        break missingId;
      }

      id = R.id.tv_diamond_balance;
      TextView mTvDiamondBalance = ViewBindings.findChildViewById(rootView, id);
      if (mTvDiamondBalance == null) {
        break missingId;
      }

      id = R.id.tv_tribe_name;
      TextView mTvTribeName = ViewBindings.findChildViewById(rootView, id);
      if (mTvTribeName == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView mTvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (mTvVipDesc == null) {
        break missingId;
      }

      // reply_point is looked up as a plain View, so any view type with that ID satisfies it.
      id = R.id.reply_point;
      View replyPoint = ViewBindings.findChildViewById(rootView, id);
      if (replyPoint == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the inflated root is some other type,
      // even when all children were found.
      return new MineMainFemaleCardFragmentLayoutBinding((FrameLayout) rootView, mIvIncomeIcon, mIvRechargeBg, mIvTribeCover, mIvTribeNew, mIvVipBg, mLayoutIncome, mLayoutRecharge, mLayoutTribe, mLayoutTribeInfo, mLayoutVip, mTvDiamondBalance, mTvTribeName, mTvVipDesc, replyPoint);
    }
    // Reached only via break; getResourceName throws Resources.NotFoundException instead if the ID
    // is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
