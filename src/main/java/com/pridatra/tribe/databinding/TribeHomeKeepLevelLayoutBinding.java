/*
 * Binds the small keep-level bar layout: a FrameLayout root holding a LinearLayout with two texts
 * and a ProgressBar. inflate creates it from R.layout.tribe_home_keep_level_layout. bind checks
 * the four children in order, throws on the first that is absent, then casts the root. The binding
 * can also wrap a root built elsewhere, as long as that root is a FrameLayout containing these
 * ids.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.pridatra.tribe.R;

/** Binding of the tribe home's level-keeping bar (the strength points kept this period against the target), inflated from the header's stub. */
public final class TribeHomeKeepLevelLayoutBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot. Because of the cast in bind, it is always a
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout mKeepLevelLayout;

    @NonNull
    public final TextView mTvKeepCurrent;

    @NonNull
    public final TextView mTvKeepTotal;

    /**
     * ProgressBar.setProgress clamps to 0..max. With a max of 100, a kept value of 150 fills the
     * bar to 100, while the two text views can still show the raw numbers.
     */
    @NonNull
    public final ProgressBar mKeepProgressBar;

    private TribeHomeKeepLevelLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mKeepLevelLayout, @NonNull TextView mTvKeepCurrent, @NonNull TextView mTvKeepTotal, @NonNull ProgressBar mKeepProgressBar) {
        this.rootView = rootView;
        this.mKeepLevelLayout = mKeepLevelLayout;
        this.mTvKeepCurrent = mTvKeepCurrent;
        this.mTvKeepTotal = mTvKeepTotal;
        this.mKeepProgressBar = mKeepProgressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TribeHomeKeepLevelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TribeHomeKeepLevelLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching happens on the next lines.
        // Passing attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.tribe_home_keep_level_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TribeHomeKeepLevelLayoutBinding bind(@NonNull View rootView) {
        // Each lookup throws as soon as its view is absent, so only the first absent id is
        // reported and the later ones are not looked up.
        LinearLayout mKeepLevelLayout = ViewBindings.findChildViewById(rootView, R.id.m_keep_level_layout);
        if (mKeepLevelLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_keep_level_layout));
        }
        TextView mTvKeepCurrent = ViewBindings.findChildViewById(rootView, R.id.m_tv_keep_current);
        if (mTvKeepCurrent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_keep_current));
        }
        TextView mTvKeepTotal = ViewBindings.findChildViewById(rootView, R.id.m_tv_keep_total);
        if (mTvKeepTotal == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_keep_total));
        }
        ProgressBar mKeepProgressBar = ViewBindings.findChildViewById(rootView, R.id.m_keep_progress_bar);
        if (mKeepProgressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_keep_progress_bar));
        }
        return new TribeHomeKeepLevelLayoutBinding((FrameLayout) rootView, mKeepLevelLayout, mTvKeepCurrent, mTvKeepTotal, mKeepProgressBar);
    }
}
