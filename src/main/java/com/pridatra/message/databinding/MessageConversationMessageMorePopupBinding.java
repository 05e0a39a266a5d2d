/*
 * Binds the more menu shown over the conversation list: a frame holding the read all, delete all
 * and search entries plus a divider view. The inflate overloads build the menu from its layout and
 * call bind. bind resolves the five children by their message_more_popup ids in a fixed order and
 * throws at the first one it cannot find. A caller that already has the inflated view can call
 * bind directly.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.message.R;

/** Binding of the conversation list's more menu (ConversationMessageMorePopup): read all, delete all, search. */
public final class MessageConversationMessageMorePopupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout rcFrame;

    @NonNull
    public final TextView tvReadAll;

    @NonNull
    public final TextView tvDeleteAll;

    @NonNull
    public final View line3;

    @NonNull
    public final TextView tvSearch;

    /**
     * Only bind calls this, after checking every argument, so all fields are non-null for the life
     * of the binding.
     */
    private MessageConversationMessageMorePopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rcFrame, @NonNull TextView tvReadAll, @NonNull TextView tvDeleteAll, @NonNull View line3, @NonNull TextView tvSearch) {
        this.rootView = rootView;
        this.rcFrame = rcFrame;
        this.tvReadAll = tvReadAll;
        this.tvDeleteAll = tvDeleteAll;
        this.line3 = line3;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageConversationMessageMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater applies no container layout parameters to the root, and the
        // root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageConversationMessageMorePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is passed as false so that attaching is decided on the next line rather than
        // inside the inflater.
        View root = inflater.inflate(R.layout.message_conversation_message_more_popup, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageConversationMessageMorePopupBinding bind(@NonNull View rootView) {
        // Field names differ from the ids here (rcFrame is message_more_popup_frame), so match
        // fields to the layout by id, not by field name.
        LinearLayout rcFrame = ViewBindings.findChildViewById(rootView, R.id.message_more_popup_frame);
        if (rcFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_more_popup_frame));
        }
        TextView tvReadAll = ViewBindings.findChildViewById(rootView, R.id.message_more_popup_read_all);
        if (tvReadAll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_more_popup_read_all));
        }
        TextView tvDeleteAll = ViewBindings.findChildViewById(rootView, R.id.message_more_popup_delete_all);
        if (tvDeleteAll == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_more_popup_delete_all));
        }
        // The divider is a plain View but still required, so removing it from the layout makes
        // bind throw even though it carries no text.
        View line3 = ViewBindings.findChildViewById(rootView, R.id.message_more_popup_line3);
        if (line3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_more_popup_line3));
        }
        TextView tvSearch = ViewBindings.findChildViewById(rootView, R.id.message_more_popup_search);
        if (tvSearch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_more_popup_search));
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new MessageConversationMessageMorePopupBinding((LinearLayout) rootView, rcFrame, tvReadAll, tvDeleteAll, line3, tvSearch);
    }
}
