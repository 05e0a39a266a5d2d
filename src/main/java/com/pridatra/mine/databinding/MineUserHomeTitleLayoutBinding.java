/*
 * Offers bind only, with no inflate method. MineUserHomePageActivityBinding.bind calls it with the
 * view found under layout_title and keeps the result as its layoutTitle field, so this row is
 * bound as part of that page's layout.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.mine.R;

/** Binding of the profile page's plain title row (back, nickname, more), shown for accounts that are not normal. */
public final class MineUserHomeTitleLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final ImageView ivMore;

    private MineUserHomeTitleLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvNickname, @NonNull ImageView ivMore) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvNickname = tvNickname;
        this.ivMore = ivMore;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each of the three lookups searches below rootView and throws at the first id that is absent,
     * naming it; later ids are then not looked up.
     */
    @NonNull
    public static MineUserHomeTitleLayoutBinding bind(@NonNull View rootView) {
        ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_back));
        }
        TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tv_nickname);
        if (tvNickname == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_nickname));
        }
        ImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.iv_more);
        if (ivMore == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_more));
        }
        // Casts only after all three lookups pass, so an included root that is a ViewGroup of
        // another type fails here with ClassCastException, which then surfaces from the page
        // binding's bind.
        return new MineUserHomeTitleLayoutBinding((LinearLayout) rootView, ivBack, tvNickname, ivMore);
    }
}
