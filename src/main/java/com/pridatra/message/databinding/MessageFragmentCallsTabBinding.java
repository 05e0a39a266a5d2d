/*
 * Collects the FrameLayout root of layout message_fragment_calls_tab with its XStaticRefreshLayout
 * and RecyclerView. bind checks the two children in order, refresh layout first, and throws at the
 * first one that is absent. Each check builds its own message rather than sharing an id variable.
 * The binding only stores references and sets nothing on the views.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.hb.lib.base.view.XStaticRefreshLayout;
import com.pridatra.message.R;

/** Binding of the call log page (MessageCallsFragment): the pull-to-refresh frame and its list. */
public final class MessageFragmentCallsTabBinding implements ViewBinding {
    /**
     * This is private; callers reach it through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * The field is named refreshableView but is bound to R.id.message_calls_refresh.
     */
    @NonNull
    public final XStaticRefreshLayout refreshableView;

    @NonNull
    public final RecyclerView recyclerView;

    private MessageFragmentCallsTabBinding(@NonNull FrameLayout rootView, @NonNull XStaticRefreshLayout refreshableView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.refreshableView = refreshableView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageFragmentCallsTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static MessageFragmentCallsTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_fragment_calls_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentCallsTabBinding bind(@NonNull View rootView) {
        // This is checked first, so a layout lacking both views reports message_calls_refresh.
        XStaticRefreshLayout refreshableView = ViewBindings.findChildViewById(rootView, R.id.message_calls_refresh);
        if (refreshableView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_calls_refresh));
        }
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.message_calls_list);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_calls_list));
        }
        // The cast throws ClassCastException unless the root is a FrameLayout.
        return new MessageFragmentCallsTabBinding((FrameLayout) rootView, refreshableView, recyclerView);
    }
}
