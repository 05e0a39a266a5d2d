/*
 * Binds layout message_fragment_setting_couple: its FrameLayout root and one FrameLayout child,
 * listContainer, found by R.id.list_container. bind throws a NullPointerException naming that id
 * when the child is absent; otherwise it wraps both views and configures nothing else.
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
import com.pridatra.message.R;

/** Binding of one couple-space dress page (MessageSettingCoupleFragment): the list's container. */
public final class MessageFragmentSettingCoupleBinding implements ViewBinding {
    /**
     * This is private and reached only through getRoot.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout listContainer;

    private MessageFragmentSettingCoupleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout listContainer) {
        this.rootView = rootView;
        this.listContainer = listContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * This passes a null parent, so no parent applies layout params to the root at inflation.
     */
    @NonNull
    public static MessageFragmentSettingCoupleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it.
     */
    @NonNull
    public static MessageFragmentSettingCoupleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_fragment_setting_couple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentSettingCoupleBinding bind(@NonNull View rootView) {
        FrameLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.list_container);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.list_container));
        }
        // Root and child are both FrameLayouts here; the cast fails with ClassCastException if the
        // root is any other type.
        return new MessageFragmentSettingCoupleBinding((FrameLayout) rootView, listContainer);
    }
}
