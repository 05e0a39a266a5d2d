/*
 * Holds the four views of a ride row under a LinearLayout root: an icon ChatDraweeView and three
 * TextViews for name, used mark and price. Both inflate overloads go through bind. bind fetches
 * each child by ID in the order icon, name, used, price and throws at the first one missing, so a
 * layout lacking several of them reports only the earliest.
 */
package com.pridatra.mine.databinding;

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
import com.pridatra.mine.R;

/** Binding of a ride (entrance car) row of a profile (MineTheirRidesViewHolder): icon, name, in-use mark, price. */
public final class MineItemTheirRidesBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView ivIcon;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDressUsed;

    @NonNull
    public final TextView tvPrice;

    private MineItemTheirRidesBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivIcon, @NonNull TextView tvName, @NonNull TextView tvDressUsed, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvDressUsed = tvDressUsed;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemTheirRidesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemTheirRidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only resolves the root's layout params; passing false keeps the
        // inflater from attaching, and the explicit addView below attaches only when asked, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.N1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemTheirRidesBinding bind(@NonNull View rootView) {
        // Each lookup throws a NullPointerException carrying the resource name of its own ID; for
        // example, if mine_rides_used is absent, icon and name are found first, the message names
        // mine_rides_used and price is never checked.
        ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, R.id.mine_rides_icon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_rides_icon));
        }
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.mine_rides_name);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_rides_name));
        }
        TextView tvDressUsed = ViewBindings.findChildViewById(rootView, R.id.mine_rides_used);
        if (tvDressUsed == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_rides_used));
        }
        TextView tvPrice = ViewBindings.findChildViewById(rootView, R.id.mine_rides_price);
        if (tvPrice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_rides_price));
        }
        // Reached only once all four views are found; the root cast fails with ClassCastException
        // unless the layout's root is a LinearLayout.
        return new MineItemTheirRidesBinding((LinearLayout) rootView, ivIcon, tvName, tvDressUsed, tvPrice);
    }
}
