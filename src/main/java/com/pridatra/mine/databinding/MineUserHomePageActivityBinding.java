/*
 * Binds the profile page's root FrameLayout and exposes eighteen children as non-null fields, one
 * of them the nested binding of the title row. inflate builds the layout and hands the root to
 * bind; bind checks each id in a fixed order with its own null check and throws at the first one
 * that is absent. For layout_title it finds the included view and delegates to
 * MineUserHomeTitleLayoutBinding.bind. That row's three children must also be present, and a
 * failure there is reported with the inner id. The resulting object only holds references and
 * never looks views up again.
 */
package com.pridatra.mine.databinding;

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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.pridatra.chatroom.api.view.PlatformBroadcastView;
import com.pridatra.mine.widget.profile.MineUserHomeTitleBar;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.pridatra.mine.R;

/** Binding of the profile page (MineUserHomeActivity): header, tabs and pager in the app bar's column, the bottom bar and the layers over them. */
public final class MineUserHomePageActivityBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to FrameLayout at the very end of bind after every child was
     * found; getRoot hands it back.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final FrameLayout flHeaderBanner;

    @NonNull
    public final FrameLayout flHeaderInfo;

    @NonNull
    public final FrameLayout tabLayoutContainer;

    /**
     * Found by its own id rather than through tabLayoutContainer, so bind only needs both to be
     * somewhere below the root; it does not check that the strip sits inside the container.
     */
    @NonNull
    public final MagicIndicator tabLayout;

    /**
     * Typed as plain View, so any widget class with this id satisfies the lookup without a
     * ClassCastException.
     */
    @NonNull
    public final View viewTabLayoutBottomLine;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final MineUserHomeTitleBar titleBar;

    /**
     * Holds a binding, not a view: its views are reached through layoutTitle, and
     * layoutTitle.getRoot() is the included view found under the id layout_title.
     */
    @NonNull
    public final MineUserHomeTitleLayoutBinding layoutTitle;

    @NonNull
    public final ImageView ivShadow;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final FrameLayout flSmallWindow;

    @NonNull
    public final TextView tvAccostTip;

    @NonNull
    public final TextView tvBindShip;

    /**
     * Also typed as plain View, so the lookup accepts any view class with this id.
     */
    @NonNull
    public final View viewPlaceholder;

    @NonNull
    public final PlatformBroadcastView broadcastView;

    @NonNull
    public final FrameLayout giftAnimationContainer;

    /**
     * Stores the references bind has already checked; being private, it is reached only through
     * bind, either directly or via inflate, which calls bind.
     */
    private MineUserHomePageActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentLayout, @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout flHeaderBanner, @NonNull FrameLayout flHeaderInfo, @NonNull FrameLayout tabLayoutContainer, @NonNull MagicIndicator tabLayout, @NonNull View viewTabLayoutBottomLine, @NonNull ViewPager viewPager, @NonNull MineUserHomeTitleBar titleBar, @NonNull MineUserHomeTitleLayoutBinding layoutTitle, @NonNull ImageView ivShadow, @NonNull FrameLayout bottomContainer, @NonNull FrameLayout flSmallWindow, @NonNull TextView tvAccostTip, @NonNull TextView tvBindShip, @NonNull View viewPlaceholder, @NonNull PlatformBroadcastView broadcastView, @NonNull FrameLayout giftAnimationContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.appBarLayout = appBarLayout;
        this.flHeaderBanner = flHeaderBanner;
        this.flHeaderInfo = flHeaderInfo;
        this.tabLayoutContainer = tabLayoutContainer;
        this.tabLayout = tabLayout;
        this.viewTabLayoutBottomLine = viewTabLayoutBottomLine;
        this.viewPager = viewPager;
        this.titleBar = titleBar;
        this.layoutTitle = layoutTitle;
        this.ivShadow = ivShadow;
        this.bottomContainer = bottomContainer;
        this.flSmallWindow = flSmallWindow;
        this.tvAccostTip = tvAccostTip;
        this.tvBindShip = tvBindShip;
        this.viewPlaceholder = viewPlaceholder;
        this.broadcastView = broadcastView;
        this.giftAnimationContainer = giftAnimationContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent layout params and is not attached
     * anywhere.
     */
    @NonNull
    public static MineUserHomePageActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated unattached and then added with addView when attachToParent is
     * true; parent must be non-null in that case, or addView throws NullPointerException.
     */
    @NonNull
    public static MineUserHomePageActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.N2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every lookup uses ViewBindings.findChildViewById, which searches below rootView but not
     * rootView itself. It returns null for a root that is not a ViewGroup, in which case the first
     * check fails on content_layout.
     */
    @NonNull
    public static MineUserHomePageActivityBinding bind(@NonNull View rootView) {
        // A found view whose class differs from the declared type throws ClassCastException here
        // at the assignment rather than taking the null path, since the generic result is cast
        // where it is stored.
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.content_layout));
        }
        AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
        if (appBarLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.app_bar_layout));
        }
        FrameLayout flHeaderBanner = ViewBindings.findChildViewById(rootView, R.id.fl_header_banner);
        if (flHeaderBanner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_header_banner));
        }
        FrameLayout flHeaderInfo = ViewBindings.findChildViewById(rootView, R.id.fl_header_info);
        if (flHeaderInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_header_info));
        }
        FrameLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, R.id.tab_layout_container);
        if (tabLayoutContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab_layout_container));
        }
        MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tab_layout));
        }
        View viewTabLayoutBottomLine = ViewBindings.findChildViewById(rootView, R.id.view_tab_layout_bottom_line);
        if (viewTabLayoutBottomLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_tab_layout_bottom_line));
        }
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_pager));
        }
        MineUserHomeTitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
        if (titleBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_bar));
        }
        // Looked up as a plain View first, so the null check reports layout_title itself if the
        // whole included row is absent.
        View layoutTitleView = ViewBindings.findChildViewById(rootView, R.id.layout_title);
        if (layoutTitleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_title));
        }
        // The nested bind runs before iv_shadow is checked, so a missing back, nickname or more
        // view throws with its own id before any later id here is reached; the nested bind also
        // casts the included root to LinearLayout.
        MineUserHomeTitleLayoutBinding layoutTitle = MineUserHomeTitleLayoutBinding.bind(layoutTitleView);
        ImageView ivShadow = ViewBindings.findChildViewById(rootView, R.id.iv_shadow);
        if (ivShadow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_shadow));
        }
        FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, R.id.bottom_container);
        if (bottomContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bottom_container));
        }
        FrameLayout flSmallWindow = ViewBindings.findChildViewById(rootView, R.id.fl_small_window);
        if (flSmallWindow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fl_small_window));
        }
        TextView tvAccostTip = ViewBindings.findChildViewById(rootView, R.id.tv_accost_tip);
        if (tvAccostTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_accost_tip));
        }
        TextView tvBindShip = ViewBindings.findChildViewById(rootView, R.id.tv_bind_ship);
        if (tvBindShip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_bind_ship));
        }
        View viewPlaceholder = ViewBindings.findChildViewById(rootView, R.id.view_placeholder);
        if (viewPlaceholder == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.view_placeholder));
        }
        PlatformBroadcastView broadcastView = ViewBindings.findChildViewById(rootView, R.id.broadcast_view);
        if (broadcastView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.broadcast_view));
        }
        // Last lookup; if it fails, every earlier view was found, but the exception still discards
        // them and no partial binding is returned.
        FrameLayout giftAnimationContainer = ViewBindings.findChildViewById(rootView, R.id.gift_animation_container);
        if (giftAnimationContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_animation_container));
        }
        // The FrameLayout cast comes after all lookups, so a root of another ViewGroup type passes
        // every check and then fails here with ClassCastException.
        return new MineUserHomePageActivityBinding((FrameLayout) rootView, contentLayout, appBarLayout, flHeaderBanner, flHeaderInfo, tabLayoutContainer, tabLayout, viewTabLayoutBottomLine, viewPager, titleBar, layoutTitle, ivShadow, bottomContainer, flSmallWindow, tvAccostTip, tvBindShip, viewPlaceholder, broadcastView, giftAnimationContainer);
    }
}
