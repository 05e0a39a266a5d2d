/*
 * Gives the match-hi list page typed references to a FrameLayout list container and a record
 * button under a LinearLayout root. The inflate overloads inflate the layout resource R.layout.y
 * and pass the result to bind. bind resolves both children once and throws a NullPointerException
 * naming the first id it cannot find. It is the only caller of the private constructor, so an
 * existing binding always holds both views.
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
import android.widget.TextView;
import com.pridatra.message.R;

/** Binding of the match-hi list page (MatchHiListPageActivity): the list and the record button. */
public final class MessageActivityWordManagerMatchHiListSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from listContainer; the binding exposes only the container, not whatever is later
     * placed inside it.
     */
    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final TextView recordButton;

    private MessageActivityWordManagerMatchHiListSettingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout listContainer, @NonNull TextView recordButton) {
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.recordButton = recordButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout_ attributes are dropped, as no container exists to
     * resolve them.
     */
    @NonNull
    public static MessageActivityWordManagerMatchHiListSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind receives the inflated root rather than parent. When
     * attachToParent is true the root is added by hand, which needs a non-null parent.
     */
    @NonNull
    public static MessageActivityWordManagerMatchHiListSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.y, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks listContainer before recordButton, so a layout lacking both reports listContainer.
     * The final cast needs a LinearLayout root.
     */
    @NonNull
    public static MessageActivityWordManagerMatchHiListSettingBinding bind(@NonNull View rootView) {
        FrameLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.listContainer);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.listContainer));
        }
        TextView recordButton = ViewBindings.findChildViewById(rootView, R.id.recordButton);
        if (recordButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.recordButton));
        }
        return new MessageActivityWordManagerMatchHiListSettingBinding((LinearLayout) rootView, listContainer, recordButton);
    }
}
