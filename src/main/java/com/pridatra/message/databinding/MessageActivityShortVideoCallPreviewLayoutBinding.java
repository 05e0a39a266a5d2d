/*
 * Gives the short-video preview screen typed references to its player, mask, play icon, two
 * progress bars and call button under a FrameLayout root. bind is the only entry point: it takes a
 * view the caller has already inflated and resolves the six children through nested checks. It
 * builds the binding only when all six are found. A single id variable records which lookup is in
 * progress, so one throw at the end can name whichever view was absent.
 */
package com.pridatra.message.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/** Binding of the short-video preview (MessageShortVideoCallPreviewActivity): the player, its loading, play icon, mask and progress, and the call button. */
public final class MessageActivityShortVideoCallPreviewLayoutBinding implements ViewBinding {
    /**
     * Root returned by getRoot; typed FrameLayout because bind casts the given view to it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PlayerView mPlayerView;

    /**
     * Plain View, so any view class placed at the mViewMask id satisfies the lookup.
     */
    @NonNull
    public final View mViewMask;

    @NonNull
    public final ImageView mIvPlay;

    /**
     * mDemoLoading and mProgressBar are both ProgressBar and are told apart only by id; swapping
     * their ids in the layout would swap the fields without any error.
     */
    @NonNull
    public final ProgressBar mDemoLoading;

    @NonNull
    public final ProgressBar mProgressBar;

    @NonNull
    public final TextView mBtnCall;

    /**
     * Private, so instances exist only after bind has found every child.
     */
    private MessageActivityShortVideoCallPreviewLayoutBinding(@NonNull FrameLayout rootView, @NonNull PlayerView mPlayerView,
            @NonNull View mViewMask, @NonNull ImageView mIvPlay, @NonNull ProgressBar mDemoLoading,
            @NonNull ProgressBar mProgressBar, @NonNull TextView mBtnCall) {
        this.rootView = rootView;
        this.mPlayerView = mPlayerView;
        this.mViewMask = mViewMask;
        this.mIvPlay = mIvPlay;
        this.mDemoLoading = mDemoLoading;
        this.mProgressBar = mProgressBar;
        this.mBtnCall = mBtnCall;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Each success both advances id and descends one level, and the first null falls out of every
     * enclosing if to the throw. For example, if mPlayerView and mViewMask are found but mIvPlay
     * is not, id still holds R.id.mIvPlay and the message names it.
     */
    @NonNull
    public static MessageActivityShortVideoCallPreviewLayoutBinding bind(@NonNull View rootView) {
        // id is set before each lookup rather than after, so at the throw it holds the id of the
        // lookup that failed.
        int id = R.id.mPlayerView;
        PlayerView mPlayerView = ViewBindings.findChildViewById(rootView, id);
        if (mPlayerView != null) {
            id = R.id.mViewMask;
            View mViewMask = ViewBindings.findChildViewById(rootView, id);
            if (mViewMask != null) {
                id = R.id.mIvPlay;
                ImageView mIvPlay = ViewBindings.findChildViewById(rootView, id);
                if (mIvPlay != null) {
                    id = R.id.mDemoLoading;
                    ProgressBar mDemoLoading = ViewBindings.findChildViewById(rootView, id);
                    if (mDemoLoading != null) {
                        id = R.id.mProgressBar;
                        ProgressBar mProgressBar = ViewBindings.findChildViewById(rootView, id);
                        if (mProgressBar != null) {
                            id = R.id.mBtnCall;
                            TextView mBtnCall = ViewBindings.findChildViewById(rootView, id);
                            if (mBtnCall != null) {
                                // Reached only when all six lookups succeeded; the cast needs the
                                // root to be a FrameLayout.
                                return new MessageActivityShortVideoCallPreviewLayoutBinding((FrameLayout) rootView, mPlayerView,
                                        mViewMask, mIvPlay, mDemoLoading, mProgressBar, mBtnCall);
                            }
                        }
                    }
                }
            }
        }
        // Reachable only after a failed lookup, since the success path returns inside the
        // innermost if.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
