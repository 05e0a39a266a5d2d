/*
 * Holds the XStaticRefreshLayout and the list container of the
 * message_fragment_word_manager_option layout. inflate passes its tree to bind, which requires
 * both views and throws NullPointerException naming the first id it cannot find.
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
import android.widget.LinearLayout;
import com.hb.lib.base.view.XStaticRefreshLayout;
import com.pridatra.message.R;

/** Binding of the layout message_fragment_word_manager_option. */
public final class MessageFragmentWordManagerOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final XStaticRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout listContainer;

    /**
     * Private, so bind's null checks are the only way in.
     */
    private MessageFragmentWordManagerOptionBinding(@NonNull LinearLayout rootView, @NonNull XStaticRefreshLayout refreshLayout, @NonNull FrameLayout listContainer) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.listContainer = listContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageFragmentWordManagerOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageFragmentWordManagerOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind receives the LinearLayout root whatever
        // attachToParent is. When attaching is requested, the code below does it and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.message_fragment_word_manager_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentWordManagerOptionBinding bind(@NonNull View rootView) {
        // refreshLayout is searched first. When it is missing, listContainer is never looked up
        // and the message ends with ":id/refreshLayout".
        XStaticRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
        }
        FrameLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.listContainer);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.listContainer));
        }
        // rootView must be a LinearLayout, or this cast throws ClassCastException after both
        // lookups have passed.
        return new MessageFragmentWordManagerOptionBinding((LinearLayout) rootView, refreshLayout, listContainer);
    }
}
