/*
 * Gives the user search page typed references to five views under a LinearLayout root: the search
 * box, its input, a clear icon, a cancel label and an empty view. Both inflate overloads hand the
 * inflated view to bind, the private constructor's only caller. bind resolves each child once and
 * throws a NullPointerException naming the first id it cannot find. Field names use a prefix style
 * while the ids use message_user_search_ names, so a layout change must update the id here, not
 * the field.
 */
package com.pridatra.message.databinding;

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
import com.hb.lib.widget.DynamicEditTextView;
import com.pridatra.message.R;

/** Binding of the user search page (UserSearchActivity): the search box with its field and clear icon, the cancel button and the empty view. */
public final class MessageActivityUserSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from message_user_search_box; this container is looked up separately from the input
     * and clear icon inside it.
     */
    @NonNull
    public final LinearLayout viewSearch;

    /**
     * Bound from message_user_search_input as a DynamicEditTextView; a view of another class at
     * that id fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public final DynamicEditTextView etSearch;

    @NonNull
    public final ImageView ivClear;

    @NonNull
    public final TextView tvCancel;

    /**
     * Plain View, so the view at message_user_search_empty may be of any class.
     */
    @NonNull
    public final View viewEmpty;

    private MessageActivityUserSearchBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout viewSearch, @NonNull DynamicEditTextView etSearch, @NonNull ImageView ivClear, @NonNull TextView tvCancel, @NonNull View viewEmpty) {
        this.rootView = rootView;
        this.viewSearch = viewSearch;
        this.etSearch = etSearch;
        this.ivClear = ivClear;
        this.tvCancel = tvCancel;
        this.viewEmpty = viewEmpty;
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
    public static MessageActivityUserSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so the value given to bind is the inflated view rather than
     * parent. When attachToParent is true the root is added by hand, which needs a non-null
     * parent.
     */
    @NonNull
    public static MessageActivityUserSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_activity_user_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the box, input, clear, cancel and empty ids in that order, so a layout lacking both
     * message_user_search_clear and message_user_search_empty reports the clear id. Lookups cover
     * all descendants, so nesting changes in the layout need no change here.
     */
    @NonNull
    public static MessageActivityUserSearchBinding bind(@NonNull View rootView) {
        LinearLayout viewSearch = ViewBindings.findChildViewById(rootView, R.id.message_user_search_box);
        if (viewSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_user_search_box));
        }
        DynamicEditTextView etSearch = ViewBindings.findChildViewById(rootView, R.id.message_user_search_input);
        if (etSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_user_search_input));
        }
        ImageView ivClear = ViewBindings.findChildViewById(rootView, R.id.message_user_search_clear);
        if (ivClear == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_user_search_clear));
        }
        TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.message_user_search_cancel);
        if (tvCancel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_user_search_cancel));
        }
        View viewEmpty = ViewBindings.findChildViewById(rootView, R.id.message_user_search_empty);
        if (viewEmpty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_user_search_empty));
        }
        // The cast requires the root of message_activity_user_search to stay a LinearLayout.
        return new MessageActivityUserSearchBinding((LinearLayout) rootView, viewSearch, etSearch, ivClear, tvCancel, viewEmpty);
    }
}
