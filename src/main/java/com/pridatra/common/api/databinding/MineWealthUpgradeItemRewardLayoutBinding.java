/*
 * Binds the reward row layout R.layout.g0 to eight child views: two images, name and kind texts, a
 * reward icon, and a button made of a FrameLayout with a background image and an action text.
 * inflate inflates the layout without attaching, adds it to parent when asked, and hands the root
 * to bind. bind fetches the eight mine_wealth_reward_ IDs in field order and throws on the first
 * one that is absent, so a binding is created only when every view is present. The root is private
 * and can be reached only through getRoot.
 */
package com.pridatra.common.api.databinding;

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
import com.pridatra.common.api.R;

/** Binding of a reward row of the wealth-upgrade dialog (MineWealthUpgradeRewardViewHolder): icon, new mark, name, kind, reward icon and the action button. */
public final class MineWealthUpgradeItemRewardLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mIvIcon;

    @NonNull
    public final ImageView mIvNew;

    @NonNull
    public final TextView mTvName;

    @NonNull
    public final TextView mTvType;

    @NonNull
    public final ImageView mIvRewardIcon;

    @NonNull
    public final FrameLayout mBtnLayout;

    @NonNull
    public final ImageView mIvBtnBg;

    @NonNull
    public final TextView mTvAction;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found under the root.
     */
    private MineWealthUpgradeItemRewardLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView mIvIcon, @NonNull ImageView mIvNew, @NonNull TextView mTvName, @NonNull TextView mTvType, @NonNull ImageView mIvRewardIcon, @NonNull FrameLayout mBtnLayout, @NonNull ImageView mIvBtnBg, @NonNull TextView mTvAction) {
        this.rootView = rootView;
        this.mIvIcon = mIvIcon;
        this.mIvNew = mIvNew;
        this.mTvName = mTvName;
        this.mTvType = mTvType;
        this.mIvRewardIcon = mIvRewardIcon;
        this.mBtnLayout = mBtnLayout;
        this.mIvBtnBg = mIvBtnBg;
        this.mTvAction = mTvAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineWealthUpgradeItemRewardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineWealthUpgradeItemRewardLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout's own root, which
        // bind casts to LinearLayout. If parent is given, it only supplies layout params here.
        // With attachToParent true, a null parent makes addView throw.
        View root = inflater.inflate(R.layout.g0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineWealthUpgradeItemRewardLayoutBinding bind(@NonNull View rootView) {
        // Each lookup throws at once with the resource name of its own ID, instead of using a
        // shared labeled-block exit. The order still decides which ID gets reported: with both the
        // name and the action text absent, only mine_wealth_reward_name is named.
        ImageView mIvIcon = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_icon);
        if (mIvIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_icon));
        }
        ImageView mIvNew = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_new);
        if (mIvNew == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_new));
        }
        TextView mTvName = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_name);
        if (mTvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_name));
        }
        TextView mTvType = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_type);
        if (mTvType == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_type));
        }
        ImageView mIvRewardIcon = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_reward_icon);
        if (mIvRewardIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_reward_icon));
        }
        FrameLayout mBtnLayout = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_btn_layout);
        if (mBtnLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_btn_layout));
        }
        // The button's background image and action text are looked up under the whole root, not
        // inside mBtnLayout, so bind does not depend on them sitting in that FrameLayout.
        ImageView mIvBtnBg = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_btn_bg);
        if (mIvBtnBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_btn_bg));
        }
        TextView mTvAction = ViewBindings.findChildViewById(rootView, R.id.mine_wealth_reward_action);
        if (mTvAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_wealth_reward_action));
        }
        // The cast fails with ClassCastException when the layout's root is not a LinearLayout.
        return new MineWealthUpgradeItemRewardLayoutBinding((LinearLayout) rootView, mIvIcon, mIvNew, mTvName, mTvType, mIvRewardIcon, mBtnLayout, mIvBtnBg, mTvAction);
    }
}
