/*
 * Wraps the single title TextView of a conversation tab under a FrameLayout root. inflate builds
 * the tab from its layout and passes the root to bind, which fails with a NullPointerException
 * naming the id if the title is absent.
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
import android.widget.TextView;
import com.pridatra.message.R;

/** Binding of a tab title of the messages list (MessageConversationFragment). */
public final class MessageConversationTabItemHolderViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleView;

    private MessageConversationTabItemHolderViewBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageConversationTabItemHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageConversationTabItemHolderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; if attachToParent is true, the root is
        // added by hand, and parent must then be non-null.
        View root = inflater.inflate(R.layout.message_conversation_tab_item_holder_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageConversationTabItemHolderViewBinding bind(@NonNull View rootView) {
        // The title is the only required child, so this is the single point where bind can fail on
        // a missing id.
        TextView titleView = ViewBindings.findChildViewById(rootView, R.id.message_conversation_tab_title);
        if (titleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_conversation_tab_title));
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new MessageConversationTabItemHolderViewBinding((FrameLayout) rootView, titleView);
    }
}
