/*
 * Holds the views of one inflated layout. inflate builds the view tree and hands it to bind, which
 * looks up the pager, its page indicator and the empty text by id. If any of them is absent, bind
 * fails at once with that id's resource name. bind casts the root to LinearLayout, so the layout's
 * top view must be one.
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
import androidx.viewpager.widget.ViewPager;
import com.hb.lib.gift.widget.GiftPageIndicator;
import com.hb.lib.gift.R;

/** Binding of the bag page (GiftBagListFragment): the pages of bag gifts, their dots, and the text shown when the bag is empty. */
public final class GiftListFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager giftBanner;

    @NonNull
    public final GiftPageIndicator indicator;

    @NonNull
    public final TextView tvEmpty;

    private GiftListFragmentBinding(@NonNull LinearLayout rootView, @NonNull ViewPager giftBanner, @NonNull GiftPageIndicator indicator, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.giftBanner = giftBanner;
        this.indicator = indicator;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the XML root's layout params are not resolved against any container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the view by hand below, so bind receives the
        // layout's own top view rather than the parent. The parent, when given, still supplies the
        // layout params.
        View root = inflater.inflate(R.layout.j, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftListFragmentBinding bind(@NonNull View rootView) {
        // Each lookup searches the subtree under rootView and throws on null, which lets the
        // public fields be declared non-null.
        ViewPager giftBanner = ViewBindings.findChildViewById(rootView, R.id.gift_bag_banner);
        if (giftBanner == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_bag_banner));
        }
        GiftPageIndicator indicator = ViewBindings.findChildViewById(rootView, R.id.gift_bag_indicator);
        if (indicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_bag_indicator));
        }
        TextView tvEmpty = ViewBindings.findChildViewById(rootView, R.id.gift_bag_tv_empty);
        if (tvEmpty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gift_bag_tv_empty));
        }
        // A root of any other type throws ClassCastException here, after all three views were
        // already found.
        return new GiftListFragmentBinding((LinearLayout) rootView, giftBanner, indicator, tvEmpty);
    }
}
