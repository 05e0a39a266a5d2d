/*
 * Gives typed, non-null references to the views of the gift_dialog_layout layout. Callers use the
 * static methods: inflate builds the view tree and passes its root to bind, and bind looks up each
 * child view by id, throws as soon as one is absent, and hands them all to the private
 * constructor. The fields are final, so a binding points at the same views for its whole life, and
 * it holds no other state.
 */
package com.hb.lib.gift.databinding;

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
import com.hb.lib.gift.widget.GiftJackpotView;
import com.hb.lib.gift.widget.GiftNamingView;
import com.hb.lib.gift.widget.GiftTabLayout;
import com.hb.lib.gift.widget.GiftWealthInfoView;
import com.hb.lib.widget.DynamicTextView;
import com.hb.lib.gift.R;

/** Binding of the gift panel (GiftListPopup): the header, naming/jackpot banners and wealth bar, the tabs with the bag tab, the pages (or the bag), and the bottom bar (coins, recharge, ceramics, count, send). */
public final class GiftDialogLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the view it receives to LinearLayout, so the layout's root
     * element has to be one.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is set once by the constructor from the view bind found under its
     * id; field and id names differ, e.g. tvBag comes from gift_tv_bag.
     */
    @NonNull
    public final FrameLayout headerContainer;

    /**
     * Typed as the gift module's own view classes so callers reach their methods without casting;
     * a view of another class under the id throws ClassCastException in bind.
     */
    @NonNull
    public final GiftNamingView giftNamingView;

    @NonNull
    public final GiftJackpotView giftJackpotView;

    @NonNull
    public final GiftWealthInfoView mWealthInfoView;

    @NonNull
    public final GiftTabLayout tabLayout;

    @NonNull
    public final TextView tvBag;

    /**
     * Plain View fields: any view class under these ids is accepted.
     */
    @NonNull
    public final View viewPoint;

    @NonNull
    public final View viewPanelBg;

    @NonNull
    public final ViewPager giftTabViewPager;

    @NonNull
    public final FrameLayout flBag;

    @NonNull
    public final TextView tvCoin;

    @NonNull
    public final TextView tvRecharge;

    @NonNull
    public final ImageView ivCeramics;

    @NonNull
    public final LinearLayout llSelectCount;

    @NonNull
    public final TextView tvSendCount;

    @NonNull
    public final ImageView ivChooseSendCount;

    @NonNull
    public final DynamicTextView tvSend;

    /**
     * Private: instances come only from bind, which has already checked every argument for null.
     */
    private GiftDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout headerContainer, @NonNull GiftNamingView giftNamingView, @NonNull GiftJackpotView giftJackpotView, @NonNull GiftWealthInfoView mWealthInfoView, @NonNull GiftTabLayout tabLayout, @NonNull TextView tvBag, @NonNull View viewPoint, @NonNull View viewPanelBg, @NonNull ViewPager giftTabViewPager, @NonNull FrameLayout flBag, @NonNull TextView tvCoin, @NonNull TextView tvRecharge, @NonNull ImageView ivCeramics, @NonNull LinearLayout llSelectCount, @NonNull TextView tvSendCount, @NonNull ImageView ivChooseSendCount, @NonNull DynamicTextView tvSend) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.giftNamingView = giftNamingView;
        this.giftJackpotView = giftJackpotView;
        this.mWealthInfoView = mWealthInfoView;
        this.tabLayout = tabLayout;
        this.tvBag = tvBag;
        this.viewPoint = viewPoint;
        this.viewPanelBg = viewPanelBg;
        this.giftTabViewPager = giftTabViewPager;
        this.flBag = flBag;
        this.tvCoin = tvCoin;
        this.tvRecharge = tvRecharge;
        this.ivCeramics = ivCeramics;
        this.llSelectCount = llSelectCount;
        this.tvSendCount = tvSendCount;
        this.ivChooseSendCount = ivChooseSendCount;
        this.tvSend = tvSend;
    }

    /**
     * Returns the root bind received, typed as LinearLayout rather than View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a parent
     * and its own layout_width and layout_height attributes are not read.
     */
    @NonNull
    public static GiftDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since parent.addView is called on it; with
     * false the parent only shapes the root's layout params.
     */
    @NonNull
    public static GiftDialogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout's own root, which bind needs,
        // rather than the parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.gift_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent above stays there.
        return bind(root);
    }

    /**
     * Also works on a tree inflated elsewhere, provided every id below is among rootView's
     * children.
     */
    @NonNull
    public static GiftDialogLayoutBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's children, not the root itself, and returns the
        // first match cast to the declared type; a root that is not a ViewGroup finds nothing and
        // fails at this first check.
        FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.gift_header_container);
        // Lookups run in field order and stop at the first missing id; the message names it
        // through getResourceName, e.g. one ending in id/gift_header_container.
        if (headerContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_header_container));
        }
        GiftNamingView giftNamingView = ViewBindings.findChildViewById(rootView, R.id.gift_naming_view);
        if (giftNamingView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_naming_view));
        }
        GiftJackpotView giftJackpotView = ViewBindings.findChildViewById(rootView, R.id.gift_jackpot_view);
        if (giftJackpotView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_jackpot_view));
        }
        GiftWealthInfoView mWealthInfoView = ViewBindings.findChildViewById(rootView, R.id.gift_wealth_info_view);
        if (mWealthInfoView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_wealth_info_view));
        }
        GiftTabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.gift_tab_layout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tab_layout));
        }
        TextView tvBag = ViewBindings.findChildViewById(rootView, R.id.gift_tv_bag);
        if (tvBag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_bag));
        }
        View viewPoint = ViewBindings.findChildViewById(rootView, R.id.gift_view_point);
        if (viewPoint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_view_point));
        }
        View viewPanelBg = ViewBindings.findChildViewById(rootView, R.id.gift_view_panel_bg);
        if (viewPanelBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_view_panel_bg));
        }
        ViewPager giftTabViewPager = ViewBindings.findChildViewById(rootView, R.id.gift_tab_view_pager);
        if (giftTabViewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tab_view_pager));
        }
        FrameLayout flBag = ViewBindings.findChildViewById(rootView, R.id.f);
        if (flBag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.f));
        }
        // This uses gift_tv_coin, a different id from the gift_item_tv_coin of GiftItemNewBinding.
        TextView tvCoin = ViewBindings.findChildViewById(rootView, R.id.gift_tv_coin);
        if (tvCoin == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_coin));
        }
        TextView tvRecharge = ViewBindings.findChildViewById(rootView, R.id.gift_tv_recharge);
        if (tvRecharge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_recharge));
        }
        ImageView ivCeramics = ViewBindings.findChildViewById(rootView, R.id.gift_iv_ceramics);
        if (ivCeramics == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_iv_ceramics));
        }
        LinearLayout llSelectCount = ViewBindings.findChildViewById(rootView, R.id.gift_ll_select_count);
        if (llSelectCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_ll_select_count));
        }
        TextView tvSendCount = ViewBindings.findChildViewById(rootView, R.id.gift_tv_send_count);
        if (tvSendCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_send_count));
        }
        ImageView ivChooseSendCount = ViewBindings.findChildViewById(rootView, R.id.gift_iv_choose_send_count);
        if (ivChooseSendCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_iv_choose_send_count));
        }
        DynamicTextView tvSend = ViewBindings.findChildViewById(rootView, R.id.gift_tv_send);
        if (tvSend == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_send));
        }
        // The root cast comes last, so a root of the wrong type throws ClassCastException only
        // after every child was found.
        return new GiftDialogLayoutBinding((LinearLayout) rootView, headerContainer, giftNamingView, giftJackpotView, mWealthInfoView, tabLayout, tvBag, viewPoint, viewPanelBg, giftTabViewPager, flBag, tvCoin, tvRecharge, ivCeramics, llSelectCount, tvSendCount, ivChooseSendCount, tvSend);
    }
}
