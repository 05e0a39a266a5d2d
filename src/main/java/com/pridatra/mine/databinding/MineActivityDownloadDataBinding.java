/*
 * Binds the data download layout, R.layout.mine_activity_download_data, to an object holding its
 * LinearLayout root and the FrameLayout with id mine_download_data_list_container. inflate creates
 * the views and passes the root to bind, which finds that one child or throws.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** Binding of the data download page (MineDownloadDataActivity): the box its list is put in. */
public final class MineActivityDownloadDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout listContainer;

    private MineActivityDownloadDataBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout listContainer) {
        this.rootView = rootView;
        this.listContainer = listContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineActivityDownloadDataBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attach, so the returned root has no container yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineActivityDownloadDataBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent true it must be non-null for
        // this addView.
        View root = inflater.inflate(R.layout.mine_activity_download_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineActivityDownloadDataBinding bind(@NonNull View rootView) {
        // There is a single required child. A missing id throws NullPointerException naming
        // mine_download_data_list_container rather than returning a partial binding.
        FrameLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.mine_download_data_list_container);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mine_download_data_list_container));
        }
        // The root must itself be a LinearLayout, or this cast throws ClassCastException.
        return new MineActivityDownloadDataBinding((LinearLayout) rootView, listContainer);
    }
}
