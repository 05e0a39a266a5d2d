/*
 * Holds the views of the tribe home layout, built from a CoordinatorLayout root. bind looks up
 * each required view by id below the root and throws a NullPointerException naming the first id it
 * cannot find. The header is handled differently: its view is found first and then wrapped by
 * TribeHomeHeaderLayoutBinding.bind. Both inflate overloads inflate the layout unattached,
 * optionally add the root to a parent and end in bind, so every path to an instance goes through
 * the same checks.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.pridatra.tribe.view.TribeHomeContentLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.pridatra.tribe.R;

/** Binding of the tribe home (TribeHomeActivity): the collapsing header in the app bar, the tabs and pager below it, the toolbar over them and the floating chat/party buttons. */
public final class TribeActivityHomeLayoutBinding implements ViewBinding {
    /**
     * Private, unlike the public view fields, so callers reach the root only through getRoot.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout mAppBarLayout;

    /**
     * A nested binding, not a view: the header's children are reached through it, and bind builds
     * it below.
     */
    @NonNull
    public final TribeHomeHeaderLayoutBinding layoutHeader;

    /**
     * bind assigns whatever is found under m_content_layout to this tribe view type, so the layout
     * must declare this class there.
     */
    @NonNull
    public final TribeHomeContentLayout mContentLayout;

    @NonNull
    public final MagicIndicator tabLayout;

    /**
     * The support ViewPager rather than the ViewPager2 of the hall layout, so any adapter set on
     * it is a PagerAdapter.
     */
    @NonNull
    public final ViewPager mViewPager;

    @NonNull
    public final FrameLayout mToolBar;

    @NonNull
    public final View mToolBarBg;

    /**
     * Each toolbar control comes as a plain view and a Black-suffixed one; the binding holds both,
     * and both must exist in the layout.
     */
    @NonNull
    public final ImageView mIvBack;

    @NonNull
    public final ImageView mIvBackBlack;

    @NonNull
    public final TextView mTvDataCenter;

    @NonNull
    public final TextView mTvDataCenterBlack;

    @NonNull
    public final ImageView mIvInvite;

    @NonNull
    public final ImageView mIvInviteBlack;

    @NonNull
    public final ImageView mIvMore;

    @NonNull
    public final ImageView mIvMoreBlack;

    /**
     * Typed as a bare View, so the binding offers no text or image access to it.
     */
    @NonNull
    public final View redPoint;

    @NonNull
    public final LinearLayout mFloatLayout;

    @NonNull
    public final ImageView mIvChatRoom;

    @NonNull
    public final TextView mTvChat;

    /**
     * Private, so only bind creates instances, and only after every lookup below has succeeded.
     */
    private TribeActivityHomeLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout mAppBarLayout, @NonNull TribeHomeHeaderLayoutBinding layoutHeader, @NonNull TribeHomeContentLayout mContentLayout, @NonNull MagicIndicator tabLayout, @NonNull ViewPager mViewPager, @NonNull FrameLayout mToolBar, @NonNull View mToolBarBg, @NonNull ImageView mIvBack, @NonNull ImageView mIvBackBlack, @NonNull TextView mTvDataCenter, @NonNull TextView mTvDataCenterBlack, @NonNull ImageView mIvInvite, @NonNull ImageView mIvInviteBlack, @NonNull ImageView mIvMore, @NonNull ImageView mIvMoreBlack, @NonNull View redPoint, @NonNull LinearLayout mFloatLayout, @NonNull ImageView mIvChatRoom, @NonNull TextView mTvChat) {
        this.rootView = rootView;
        this.mAppBarLayout = mAppBarLayout;
        this.layoutHeader = layoutHeader;
        this.mContentLayout = mContentLayout;
        this.tabLayout = tabLayout;
        this.mViewPager = mViewPager;
        this.mToolBar = mToolBar;
        this.mToolBarBg = mToolBarBg;
        this.mIvBack = mIvBack;
        this.mIvBackBlack = mIvBackBlack;
        this.mTvDataCenter = mTvDataCenter;
        this.mTvDataCenterBlack = mTvDataCenterBlack;
        this.mIvInvite = mIvInvite;
        this.mIvInviteBlack = mIvInviteBlack;
        this.mIvMore = mIvMore;
        this.mIvMoreBlack = mIvMoreBlack;
        this.redPoint = redPoint;
        this.mFloatLayout = mFloatLayout;
        this.mIvChatRoom = mIvChatRoom;
        this.mTvChat = mTvChat;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TribeActivityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent and attach false, so the root is returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TribeActivityHomeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root instead of the parent, which
        // bind needs for its CoordinatorLayout cast. The attach option is honoured by the addView
        // that follows.
        View root = inflater.inflate(R.layout.tribe_activity_home_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TribeActivityHomeLayoutBinding bind(@NonNull View rootView) {
        // Each lookup throws at once with the resource name of its id, so the message names the
        // first missing view in this order. findChildViewById searches below rootView, not
        // rootView itself.
        AppBarLayout mAppBarLayout = ViewBindings.findChildViewById(rootView, R.id.m_app_bar_layout);
        if (mAppBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_app_bar_layout));
        }
        // Looked up as a plain View because only the nested binding below needs its type.
        View layoutHeaderView = ViewBindings.findChildViewById(rootView, R.id.layout_header);
        if (layoutHeaderView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_header));
        }
        // Runs before the remaining lookups, so a failure inside the header binding surfaces
        // before any later id here is checked.
        TribeHomeHeaderLayoutBinding layoutHeader = TribeHomeHeaderLayoutBinding.bind(layoutHeaderView);
        // The ids are snake_case while the fields are camelCase; each field is tied to its id only
        // by its lookup here.
        TribeHomeContentLayout mContentLayout = ViewBindings.findChildViewById(rootView, R.id.m_content_layout);
        if (mContentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_content_layout));
        }
        // The tab indicator is checked before the pager; wiring the two together is not part of
        // this class.
        MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab_layout));
        }
        ViewPager mViewPager = ViewBindings.findChildViewById(rootView, R.id.m_view_pager);
        if (mViewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_view_pager));
        }
        FrameLayout mToolBar = ViewBindings.findChildViewById(rootView, R.id.m_tool_bar);
        if (mToolBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tool_bar));
        }
        // The toolbar background is its own view, apart from the toolbar frame, so each can be
        // changed through its own field.
        View mToolBarBg = ViewBindings.findChildViewById(rootView, R.id.m_tool_bar_bg);
        if (mToolBarBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tool_bar_bg));
        }
        ImageView mIvBack = ViewBindings.findChildViewById(rootView, R.id.m_iv_back);
        if (mIvBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_back));
        }
        ImageView mIvBackBlack = ViewBindings.findChildViewById(rootView, R.id.m_iv_back_black);
        if (mIvBackBlack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_back_black));
        }
        TextView mTvDataCenter = ViewBindings.findChildViewById(rootView, R.id.m_tv_data_center);
        if (mTvDataCenter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_data_center));
        }
        TextView mTvDataCenterBlack = ViewBindings.findChildViewById(rootView, R.id.m_tv_data_center_black);
        if (mTvDataCenterBlack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_data_center_black));
        }
        ImageView mIvInvite = ViewBindings.findChildViewById(rootView, R.id.m_iv_invite);
        if (mIvInvite == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_invite));
        }
        ImageView mIvInviteBlack = ViewBindings.findChildViewById(rootView, R.id.m_iv_invite_black);
        if (mIvInviteBlack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_invite_black));
        }
        ImageView mIvMore = ViewBindings.findChildViewById(rootView, R.id.m_iv_more);
        if (mIvMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_more));
        }
        ImageView mIvMoreBlack = ViewBindings.findChildViewById(rootView, R.id.m_iv_more_black);
        if (mIvMoreBlack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_more_black));
        }
        View redPoint = ViewBindings.findChildViewById(rootView, R.id.red_point);
        if (redPoint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.red_point));
        }
        LinearLayout mFloatLayout = ViewBindings.findChildViewById(rootView, R.id.m_float_layout);
        if (mFloatLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_float_layout));
        }
        ImageView mIvChatRoom = ViewBindings.findChildViewById(rootView, R.id.m_iv_chat_room);
        if (mIvChatRoom == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_chat_room));
        }
        // The last lookup; once it passes, every field has been checked, the header's children
        // through their own binding.
        TextView mTvChat = ViewBindings.findChildViewById(rootView, R.id.m_tv_chat);
        if (mTvChat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_chat));
        }
        // The root must be a CoordinatorLayout; another root type fails this cast even when every
        // child was found.
        return new TribeActivityHomeLayoutBinding((CoordinatorLayout) rootView, mAppBarLayout, layoutHeader, mContentLayout, tabLayout, mViewPager, mToolBar, mToolBarBg, mIvBack, mIvBackBlack, mTvDataCenter, mTvDataCenterBlack, mIvInvite, mIvInviteBlack, mIvMore, mIvMoreBlack, redPoint, mFloatLayout, mIvChatRoom, mTvChat);
    }
}
