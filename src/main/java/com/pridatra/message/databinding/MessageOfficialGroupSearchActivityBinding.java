/*
 * Wraps a screen layout with six required views: two ImageViews, a plain View, a
 * DynamicEditTextView, a FrameLayout and a TextView. inflate creates the tree and bind resolves
 * each id in declaration order. bind throws a NullPointerException naming the first absent id, or
 * casts the root to LinearLayout and returns the binding. Callers reach the views only through the
 * public final fields, which never change after construction.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.DynamicEditTextView;
import com.pridatra.message.R;

/** Binding of the group's member search (OfficialGroupSearchActivity): the search bar, the result list's frame and the no-result note. */
public final class MessageOfficialGroupSearchActivityBinding implements ViewBinding {
    /**
     * getRoot returns this view. A layout whose root is not a LinearLayout passes every lookup and
     * then fails on the cast in bind.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Typed as plain View, so any view class at R.id.group_search_bg satisfies the lookup.
     */
    @NonNull
    public final View viewSearchBg;

    @NonNull
    public final DynamicEditTextView editSearch;

    @NonNull
    public final ImageView ivCancel;

    /**
     * Bound from R.id.group_search_results. Its being a FrameLayout is enforced only by the cast
     * that follows the generic lookup.
     */
    @NonNull
    public final FrameLayout fgContainer;

    @NonNull
    public final TextView tvEmpty;

    private MessageOfficialGroupSearchActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull View viewSearchBg, @NonNull DynamicEditTextView editSearch, @NonNull ImageView ivCancel, @NonNull FrameLayout fgContainer, @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.viewSearchBg = viewSearchBg;
        this.editSearch = editSearch;
        this.ivCancel = ivCancel;
        this.fgContainer = fgContainer;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialGroupSearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Forwards with a null parent and no attach, so the root gets no LayoutParams until some
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageOfficialGroupSearchActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build the root's layout params. false leaves adding to the
        // check below, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.message_official_group_search_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialGroupSearchActivityBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so the error path can name exactly the one that failed.
        int id;
        // Lookups run in field order: back, bg, input, cancel, results, empty. The first null
        // exits the labeled block, so later ids are never checked.
        missingId: {
            id = R.id.group_search_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.group_search_bg;
            View viewSearchBg = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchBg == null) {
                break missingId;
            }
            id = R.id.group_search_input;
            DynamicEditTextView editSearch = ViewBindings.findChildViewById(rootView, id);
            if (editSearch == null) {
                break missingId;
            }
            id = R.id.group_search_cancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }
            id = R.id.group_search_results;
            FrameLayout fgContainer = ViewBindings.findChildViewById(rootView, id);
            if (fgContainer == null) {
                break missingId;
            }
            // If every earlier view is found but group_search_empty is not, id is left as
            // R.id.group_search_empty and the exception names it.
            id = R.id.group_search_empty;
            TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }
            return new MessageOfficialGroupSearchActivityBinding((LinearLayout) rootView, btnBack, viewSearchBg, editSearch, ivCancel, fgContainer, tvEmpty);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
