/*
 * Holds non-null references to the views of one gift cell built from gift_item_new. inflate
 * creates the cell and passes its root to bind; bind finds each child view by id, throws on the
 * first one that is absent, and passes all of them to the private constructor. The fields are
 * final, so one binding stays tied to one cell's views.
 */
package com.hb.lib.gift.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.gift.widget.GiftTagImageView;
import com.hb.lib.gift.R;

/** Binding of a gift cell (GiftViewHolder, GiftBagViewHolder): the cell, its picture, price and name, and its labels (tag, naming label with name and picture, naming avatar, corner icon, wealth and party level tags). */
public final class GiftItemNewBinding implements ViewBinding {
    /**
     * bind casts its argument to LinearLayout, so the cell's root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutGift;

    /**
     * Four fields share the ChatDraweeView type; a view of another class under one of their ids
     * throws ClassCastException when bind assigns it.
     */
    @NonNull
    public final ChatDraweeView ivGift;

    @NonNull
    public final TextView tvCoin;

    @NonNull
    public final TextView tvGiftName;

    @NonNull
    public final GiftTagImageView ivTag;

    @NonNull
    public final LinearLayout clNamingLabel;

    @NonNull
    public final TextView tvNamingName;

    @NonNull
    public final ChatDraweeView ivNamingLabel;

    @NonNull
    public final ChatDraweeView ivNamingAvatar;

    @NonNull
    public final ChatDraweeView ivHeart;

    @NonNull
    public final TextView mTvWealthTag;

    @NonNull
    public final TextView tvPartyLevelTag;

    private GiftItemNewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutGift, @NonNull ChatDraweeView ivGift, @NonNull TextView tvCoin, @NonNull TextView tvGiftName, @NonNull GiftTagImageView ivTag, @NonNull LinearLayout clNamingLabel, @NonNull TextView tvNamingName, @NonNull ChatDraweeView ivNamingLabel, @NonNull ChatDraweeView ivNamingAvatar, @NonNull ChatDraweeView ivHeart, @NonNull TextView mTvWealthTag, @NonNull TextView tvPartyLevelTag) {
        this.rootView = rootView;
        this.layoutGift = layoutGift;
        this.ivGift = ivGift;
        this.tvCoin = tvCoin;
        this.tvGiftName = tvGiftName;
        this.ivTag = ivTag;
        this.clNamingLabel = clNamingLabel;
        this.tvNamingName = tvNamingName;
        this.ivNamingLabel = ivNamingLabel;
        this.ivNamingAvatar = ivNamingAvatar;
        this.ivHeart = ivHeart;
        this.mTvWealthTag = mTvWealthTag;
        this.tvPartyLevelTag = tvPartyLevelTag;
    }

    /**
     * Returns the root given to bind, typed as LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the cell's root gets no layout params from
     * a parent and its layout_width and layout_height attributes are not read.
     */
    @NonNull
    public static GiftItemNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent with attachToParent true fails at parent.addView with NullPointerException.
     */
    @NonNull
    public static GiftItemNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the cell itself, which bind needs; the parent
        // still shapes the root's layout params.
        View root = inflater.inflate(R.layout.gift_item_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root attached just above stays in parent.
        return bind(root);
    }

    /**
     * Also usable on a cell inflated elsewhere, provided every id below is among rootView's
     * children; a root that is not a ViewGroup finds nothing and fails at the first check.
     */
    @NonNull
    public static GiftItemNewBinding bind(@NonNull View rootView) {
        // Order matters only for the error: lookups go top to bottom and the first missing id is
        // the one named, e.g. gift_layout_gift if that one is absent.
        LinearLayout layoutGift = ViewBindings.findChildViewById(rootView, R.id.gift_layout_gift);
        if (layoutGift == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_layout_gift));
        }
        ChatDraweeView ivGift = ViewBindings.findChildViewById(rootView, R.id.gift_iv_gift);
        if (ivGift == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_iv_gift));
        }
        // The price text uses gift_item_tv_coin, a different id from the panel's gift_tv_coin.
        TextView tvCoin = ViewBindings.findChildViewById(rootView, R.id.gift_item_tv_coin);
        if (tvCoin == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_item_tv_coin));
        }
        TextView tvGiftName = ViewBindings.findChildViewById(rootView, R.id.gift_tv_gift_name);
        if (tvGiftName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_gift_name));
        }
        GiftTagImageView ivTag = ViewBindings.findChildViewById(rootView, R.id.gift_iv_tag);
        if (ivTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_iv_tag));
        }
        LinearLayout clNamingLabel = ViewBindings.findChildViewById(rootView, R.id.gift_cl_naming_label);
        if (clNamingLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_cl_naming_label));
        }
        TextView tvNamingName = ViewBindings.findChildViewById(rootView, R.id.gift_tv_naming_name);
        if (tvNamingName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_naming_name));
        }
        ChatDraweeView ivNamingLabel = ViewBindings.findChildViewById(rootView, R.id.gift_iv_naming_label);
        if (ivNamingLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_iv_naming_label));
        }
        ChatDraweeView ivNamingAvatar = ViewBindings.findChildViewById(rootView, R.id.gift_iv_naming_avatar);
        if (ivNamingAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_iv_naming_avatar));
        }
        ChatDraweeView ivHeart = ViewBindings.findChildViewById(rootView, R.id.gift_iv_heart);
        if (ivHeart == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_iv_heart));
        }
        TextView mTvWealthTag = ViewBindings.findChildViewById(rootView, R.id.gift_tv_wealth_tag);
        if (mTvWealthTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_wealth_tag));
        }
        TextView tvPartyLevelTag = ViewBindings.findChildViewById(rootView, R.id.gift_tv_party_level_tag);
        if (tvPartyLevelTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_tv_party_level_tag));
        }
        // The cast of rootView to LinearLayout comes last, so a wrong root type shows up as
        // ClassCastException only after all children were found.
        return new GiftItemNewBinding((LinearLayout) rootView, layoutGift, ivGift, tvCoin, tvGiftName, ivTag, clNamingLabel, tvNamingName, ivNamingLabel, ivNamingAvatar, ivHeart, mTvWealthTag, tvPartyLevelTag);
    }
}
