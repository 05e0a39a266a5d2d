/*
 * Binds a download-row layout with a RelativeLayout root to typed fields. bind finds four views
 * (title, action image, status text and a ProgressBar) through nested null checks. It passes them
 * to a private constructor that exposes six public fields over those four objects. inflate creates
 * the row detached, optionally adds it to a parent, and calls bind.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/**
 * Binding of a row of the data download page: title, the download button, the loading wheel and
 * the "downloaded" text. The row holder calls the button ivAction and the text tvStatus, the page
 * calls them downloadButton and downloadedView: each pair is one view.
 */
public final class MineItemDownloadDataBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView downloadButton;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView downloadedView;

    @NonNull
    public final ProgressBar loadingView;

    /**
     * Only four views come in; the extra names copy the same references. A change made through
     * either name, e.g. setVisibility on downloadButton, shows on ivAction too.
     */
    private MineItemDownloadDataBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivAction,
                                        @NonNull TextView tvStatus, @NonNull ProgressBar loadingView) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.ivAction = ivAction;
        this.downloadButton = ivAction;
        this.tvStatus = tvStatus;
        this.downloadedView = tvStatus;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemDownloadDataBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemDownloadDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so root is the row's RelativeLayout, not parent. A true
        // attachToParent with a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.mine_item_download_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemDownloadDataBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so when any null check fails, control falls past the
        // nested ifs with id on the missing view. For example, title and action found but no
        // status text leaves id at mine_download_data_status for the message.
        int id = R.id.mine_download_data_title;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle != null) {
            id = R.id.mine_download_data_action;
            ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAction != null) {
                id = R.id.mine_download_data_status;
                TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
                if (tvStatus != null) {
                    id = R.id.mine_download_data_loading;
                    ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
                    if (loadingView != null) {
                        // The RelativeLayout cast is reached only when all four views exist; a
                        // root of another class then throws ClassCastException.
                        return new MineItemDownloadDataBinding((RelativeLayout) rootView, tvTitle, ivAction, tvStatus, loadingView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
