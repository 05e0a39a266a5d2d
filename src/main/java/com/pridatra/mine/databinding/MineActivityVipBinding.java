/*
 * Binds the VIP page's FrameLayout root to a long list of typed child views, from the toolbar and
 * scroll content to the pager, the benefit widgets and the bottom button. inflate creates the tree
 * and hands it to bind. bind resolves each id inside one labelled block, in the same order as the
 * fields are declared, and builds the instance only after every lookup succeeds. The first missing
 * id breaks out and ends in a NullPointerException naming it. A view of the wrong class throws
 * ClassCastException at its own assignment instead.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

/**
 * Final, with a private constructor, so bind is the only way to get an instance, and every field
 * refers to a view that was found.
 */
public final class MineActivityVipBinding implements ViewBinding {
  /**
   * Returned by getRoot as a FrameLayout, so callers need no cast to reach FrameLayout methods.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields use fully qualified class names rather than imports. Each declared class is the one the
   * view under the matching id must be, or a subclass of it.
   */
  @NonNull
  public final hb.xstatic.core.view.XToolbarLayout commonToolbar;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.LinearLayout mContentLayout;

  @NonNull
  public final android.widget.ImageView decorateImageView;

  /**
   * Declared as a LinearLayout, so the view under m_iv_vip_card_bg must be a LinearLayout or a
   * subclass; the declared type, not the name, decides the check.
   */
  @NonNull
  public final android.widget.LinearLayout mIvVipCardBg;

  @NonNull
  public final android.widget.ImageView avatarView;

  @NonNull
  public final android.widget.TextView tvNickname;

  @NonNull
  public final android.widget.ImageView vipTagView;

  @NonNull
  public final android.widget.TextView tvVipStatus;

  @NonNull
  public final android.widget.TextView mTvSurplusQuantity;

  /**
   * This field and mBannerView share MineVipBannerView. If their ids are swapped in bind, the type
   * check passes and the two fields are silently crossed.
   */
  @NonNull
  public final com.pridatra.mine.widget.vip.MineVipBannerView mTopBannerView;

  /**
   * The view under m_magic_indicator must be a MagicIndicator or a subclass of it.
   */
  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator mMagicIndicator;

  /**
   * The three SKU label fields are all TextViews, so they too can be swapped without any check
   * failing.
   */
  @NonNull
  public final android.widget.TextView mTvSkuPrivilegesLabel;

  @NonNull
  public final android.widget.TextView mTvSkuPrivilegesLabel1;

  @NonNull
  public final android.widget.TextView mTvSkuPrivilegesLabel2;

  @NonNull
  public final android.widget.TextView tvRightsPackTips;

  /**
   * Typed as androidx ViewPager; a pager of an unrelated class under m_view_pager fails the
   * assignment in bind.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager mViewPager;

  @NonNull
  public final android.widget.TextView tvDiscountTips;

  @NonNull
  public final android.widget.TextView btnVip;

  @NonNull
  public final android.widget.TextView tvAgreement;

  @NonNull
  public final android.widget.TextView mTvPrivateMessage;

  @NonNull
  public final com.pridatra.mine.widget.vip.MineVipPrivilegesListView mPrivilegesListView;

  @NonNull
  public final com.pridatra.mine.widget.vip.MineVipScrollBar mScrollBar;

  @NonNull
  public final com.pridatra.mine.widget.vip.MineVipBenefitTableView mTableLayout;

  @NonNull
  public final com.pridatra.mine.widget.vip.MineVipBannerView mBannerView;

  /**
   * mHbView1 and mHbView2 are plain Views, so any widget class under their ids is accepted.
   */
  @NonNull
  public final android.view.View mHbView1;

  @NonNull
  public final android.view.View mHbView2;

  @NonNull
  public final android.widget.ImageView ivSettingAvatarView;

  @NonNull
  public final android.widget.TextView mTvSettingNickname;

  @NonNull
  public final android.widget.ImageView wealthLevelView;

  /**
   * wealthSwitch and charmSwitch are checked only as ImageViews; nothing here enforces switch
   * behaviour.
   */
  @NonNull
  public final android.widget.ImageView wealthSwitch;

  @NonNull
  public final android.widget.ImageView charmLevelView;

  @NonNull
  public final android.widget.ImageView charmSwitch;

  /**
   * bottomLayout must be a FrameLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final android.widget.FrameLayout bottomLayout;

  @NonNull
  public final android.widget.TextView btnBottomVip;

  /**
   * Many parameters share a type, such as TextView, ImageView and MineVipBannerView, so arguments
   * passed in the wrong order still compile but wire views to the wrong fields. The call in bind
   * must follow this order.
   */
  private MineActivityVipBinding(@NonNull FrameLayout rootView, @NonNull hb.xstatic.core.view.XToolbarLayout commonToolbar, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.LinearLayout mContentLayout, @NonNull android.widget.ImageView decorateImageView, @NonNull android.widget.LinearLayout mIvVipCardBg, @NonNull android.widget.ImageView avatarView, @NonNull android.widget.TextView tvNickname, @NonNull android.widget.ImageView vipTagView, @NonNull android.widget.TextView tvVipStatus, @NonNull android.widget.TextView mTvSurplusQuantity, @NonNull com.pridatra.mine.widget.vip.MineVipBannerView mTopBannerView, @NonNull net.lucode.hackware.magicindicator.MagicIndicator mMagicIndicator, @NonNull android.widget.TextView mTvSkuPrivilegesLabel, @NonNull android.widget.TextView mTvSkuPrivilegesLabel1, @NonNull android.widget.TextView mTvSkuPrivilegesLabel2, @NonNull android.widget.TextView tvRightsPackTips, @NonNull androidx.viewpager.widget.ViewPager mViewPager, @NonNull android.widget.TextView tvDiscountTips, @NonNull android.widget.TextView btnVip, @NonNull android.widget.TextView tvAgreement, @NonNull android.widget.TextView mTvPrivateMessage, @NonNull com.pridatra.mine.widget.vip.MineVipPrivilegesListView mPrivilegesListView, @NonNull com.pridatra.mine.widget.vip.MineVipScrollBar mScrollBar, @NonNull com.pridatra.mine.widget.vip.MineVipBenefitTableView mTableLayout, @NonNull com.pridatra.mine.widget.vip.MineVipBannerView mBannerView, @NonNull android.view.View mHbView1, @NonNull android.view.View mHbView2, @NonNull android.widget.ImageView ivSettingAvatarView, @NonNull android.widget.TextView mTvSettingNickname, @NonNull android.widget.ImageView wealthLevelView, @NonNull android.widget.ImageView wealthSwitch, @NonNull android.widget.ImageView charmLevelView, @NonNull android.widget.ImageView charmSwitch, @NonNull android.widget.FrameLayout bottomLayout, @NonNull android.widget.TextView btnBottomVip) {
    this.rootView = rootView;
    this.commonToolbar = commonToolbar;
    this.scrollView = scrollView;
    this.mContentLayout = mContentLayout;
    this.decorateImageView = decorateImageView;
    this.mIvVipCardBg = mIvVipCardBg;
    this.avatarView = avatarView;
    this.tvNickname = tvNickname;
    this.vipTagView = vipTagView;
    this.tvVipStatus = tvVipStatus;
    this.mTvSurplusQuantity = mTvSurplusQuantity;
    this.mTopBannerView = mTopBannerView;
    this.mMagicIndicator = mMagicIndicator;
    this.mTvSkuPrivilegesLabel = mTvSkuPrivilegesLabel;
    this.mTvSkuPrivilegesLabel1 = mTvSkuPrivilegesLabel1;
    this.mTvSkuPrivilegesLabel2 = mTvSkuPrivilegesLabel2;
    this.tvRightsPackTips = tvRightsPackTips;
    this.mViewPager = mViewPager;
    this.tvDiscountTips = tvDiscountTips;
    this.btnVip = btnVip;
    this.tvAgreement = tvAgreement;
    this.mTvPrivateMessage = mTvPrivateMessage;
    this.mPrivilegesListView = mPrivilegesListView;
    this.mScrollBar = mScrollBar;
    this.mTableLayout = mTableLayout;
    this.mBannerView = mBannerView;
    this.mHbView1 = mHbView1;
    this.mHbView2 = mHbView2;
    this.ivSettingAvatarView = ivSettingAvatarView;
    this.mTvSettingNickname = mTvSettingNickname;
    this.wealthLevelView = wealthLevelView;
    this.wealthSwitch = wealthSwitch;
    this.charmLevelView = charmLevelView;
    this.charmSwitch = charmSwitch;
    this.bottomLayout = bottomLayout;
    this.btnBottomVip = btnBottomVip;
  }

  /**
   * A covariant override of ViewBinding.getRoot that narrows the return type to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, while attachToRoot false keeps the layout's
    // own root as the return value for bind.
    View root = inflater.inflate(R.layout.M, parent, false);
    // If attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityVipBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. For example, if common_toolbar and scroll_view
    // are found but m_content_layout is missing, the break leaves id at R.id.m_content_layout, and
    // no later ids are looked up.
    int id;
    missingId: {
      id = R.id.common_toolbar;
      // The first lookup. A view of another class under common_toolbar throws ClassCastException
      // here instead of breaking out.
      hb.xstatic.core.view.XToolbarLayout commonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (commonToolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      androidx.core.widget.NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.m_content_layout;
      android.widget.LinearLayout mContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mContentLayout == null) {
        break missingId;
      }

      id = R.id.decorate_image_view;
      android.widget.ImageView decorateImageView = ViewBindings.findChildViewById(rootView, id);
      if (decorateImageView == null) {
        break missingId;
      }

      id = R.id.m_iv_vip_card_bg;
      android.widget.LinearLayout mIvVipCardBg = ViewBindings.findChildViewById(rootView, id);
      if (mIvVipCardBg == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      android.widget.ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      android.widget.TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.vip_tag_view;
      android.widget.ImageView vipTagView = ViewBindings.findChildViewById(rootView, id);
      if (vipTagView == null) {
        break missingId;
      }

      id = R.id.tv_vip_status;
      android.widget.TextView tvVipStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVipStatus == null) {
        break missingId;
      }

      id = R.id.m_tv_surplus_quantity;
      android.widget.TextView mTvSurplusQuantity = ViewBindings.findChildViewById(rootView, id);
      if (mTvSurplusQuantity == null) {
        break missingId;
      }

      // The first of two MineVipBannerView lookups. Only the id distinguishes it from
      // m_banner_view further down.
      id = R.id.m_top_banner_view;
      com.pridatra.mine.widget.vip.MineVipBannerView mTopBannerView = ViewBindings.findChildViewById(rootView, id);
      if (mTopBannerView == null) {
        break missingId;
      }

      id = R.id.m_magic_indicator;
      net.lucode.hackware.magicindicator.MagicIndicator mMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mMagicIndicator == null) {
        break missingId;
      }

      id = R.id.m_tv_sku_privileges_label;
      android.widget.TextView mTvSkuPrivilegesLabel = ViewBindings.findChildViewById(rootView, id);
      if (mTvSkuPrivilegesLabel == null) {
        break missingId;
      }

      id = R.id.m_tv_sku_privileges_label_1;
      android.widget.TextView mTvSkuPrivilegesLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (mTvSkuPrivilegesLabel1 == null) {
        break missingId;
      }

      id = R.id.m_tv_sku_privileges_label_2;
      android.widget.TextView mTvSkuPrivilegesLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (mTvSkuPrivilegesLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_rights_pack_tips;
      android.widget.TextView tvRightsPackTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRightsPackTips == null) {
        break missingId;
      }

      // The class check against ViewPager happens at this assignment; only a null result leads to
      // the break.
      id = R.id.m_view_pager;
      androidx.viewpager.widget.ViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.tv_discount_tips;
      android.widget.TextView tvDiscountTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTips == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      android.widget.TextView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      android.widget.TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.m_tv_private_message;
      android.widget.TextView mTvPrivateMessage = ViewBindings.findChildViewById(rootView, id);
      if (mTvPrivateMessage == null) {
        break missingId;
      }

      // The three vip widget lookups that follow each require their own MineVipPrivilegesListView,
      // MineVipScrollBar and MineVipBenefitTableView classes.
      id = R.id.m_privileges_list_view;
      com.pridatra.mine.widget.vip.MineVipPrivilegesListView mPrivilegesListView = ViewBindings.findChildViewById(rootView, id);
      if (mPrivilegesListView == null) {
        break missingId;
      }

      id = R.id.m_scroll_bar;
      com.pridatra.mine.widget.vip.MineVipScrollBar mScrollBar = ViewBindings.findChildViewById(rootView, id);
      if (mScrollBar == null) {
        break missingId;
      }

      id = R.id.m_table_layout;
      com.pridatra.mine.widget.vip.MineVipBenefitTableView mTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (mTableLayout == null) {
        break missingId;
      }

      // The second MineVipBannerView lookup; it must use a different id from m_top_banner_view for
      // the two fields to refer to different views.
      id = R.id.m_banner_view;
      com.pridatra.mine.widget.vip.MineVipBannerView mBannerView = ViewBindings.findChildViewById(rootView, id);
      if (mBannerView == null) {
        break missingId;
      }

      // These lookups fail only when the id is absent, since the targets are typed as View.
      id = R.id.m_hb_view_1;
      android.view.View mHbView1 = ViewBindings.findChildViewById(rootView, id);
      if (mHbView1 == null) {
        break missingId;
      }

      id = R.id.m_hb_view_2;
      android.view.View mHbView2 = ViewBindings.findChildViewById(rootView, id);
      if (mHbView2 == null) {
        break missingId;
      }

      id = R.id.iv_setting_avatar_view;
      android.widget.ImageView ivSettingAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAvatarView == null) {
        break missingId;
      }

      id = R.id.m_tv_setting_nickname;
      android.widget.TextView mTvSettingNickname = ViewBindings.findChildViewById(rootView, id);
      if (mTvSettingNickname == null) {
        break missingId;
      }

      id = R.id.wealth_level_view;
      android.widget.ImageView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelView == null) {
        break missingId;
      }

      // wealth_switch and charm_switch are looked up after their level views, so a missing level
      // view is reported before its switch.
      id = R.id.wealth_switch;
      android.widget.ImageView wealthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wealthSwitch == null) {
        break missingId;
      }

      id = R.id.charm_level_view;
      android.widget.ImageView charmLevelView = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelView == null) {
        break missingId;
      }

      id = R.id.charm_switch;
      android.widget.ImageView charmSwitch = ViewBindings.findChildViewById(rootView, id);
      if (charmSwitch == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      android.widget.FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      // The final lookup; reaching it means every earlier id resolved to a view of the right
      // class.
      id = R.id.btn_bottom_vip;
      android.widget.TextView btnBottomVip = ViewBindings.findChildViewById(rootView, id);
      if (btnBottomVip == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast throws ClassCastException if the root is
      // not a FrameLayout, and the arguments must follow the constructor's parameter order.
      return new MineActivityVipBinding((FrameLayout) rootView, commonToolbar, scrollView, mContentLayout, decorateImageView, mIvVipCardBg, avatarView, tvNickname, vipTagView, tvVipStatus, mTvSurplusQuantity, mTopBannerView, mMagicIndicator, mTvSkuPrivilegesLabel, mTvSkuPrivilegesLabel1, mTvSkuPrivilegesLabel2, tvRightsPackTips, mViewPager, tvDiscountTips, btnVip, tvAgreement, mTvPrivateMessage, mPrivilegesListView, mScrollBar, mTableLayout, mBannerView, mHbView1, mHbView2, ivSettingAvatarView, mTvSettingNickname, wealthLevelView, wealthSwitch, charmLevelView, charmSwitch, bottomLayout, btnBottomVip);
    }
    // Runs only after a break, resolving the failing id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
