/*
 * Holds typed references to the views of the right share item layout so callers skip repeated
 * lookups. Either inflate overload builds the view tree and hands its root to bind. bind finds the
 * share view and the read marker, throws if either is absent, and wraps both with the root.
 * getRoot returns that root for adding to a list or container.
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
import com.pridatra.message.widget.ShareUrlView;
import com.pridatra.message.R;

/** Binding of message_chat_activity_share_right_item: an activity the user shared in the chat. */
public final class MessageChatActivityShareRightItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ShareUrlView shareUrlView;

    @NonNull
    public final ImageView ivHasRead;

    /**
     * Private, so every instance comes from bind after both child views have been found.
     */
    private MessageChatActivityShareRightItemBinding(@NonNull LinearLayout rootView, @NonNull ShareUrlView shareUrlView, @NonNull ImageView ivHasRead) {
        this.rootView = rootView;
        this.shareUrlView = shareUrlView;
        this.ivHasRead = ivHasRead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageChatActivityShareRightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageChatActivityShareRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching so the inflater can build the root's layout
        // params from it; attaching is done by hand below, and a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.message_chat_activity_share_right_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageChatActivityShareRightItemBinding bind(@NonNull View rootView) {
        // The lookup searches the root's children and their descendants, never the root itself, so
        // an id placed on the root would not be found here.
        ShareUrlView shareUrlView = ViewBindings.findChildViewById(rootView, R.id.shareUrlView);
        if (shareUrlView == null) {
            // A null result means the layout lacks this view; binding stops here, and the message
            // carries the full resource name of the missing id.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.shareUrlView));
        }
        ImageView ivHasRead = ViewBindings.findChildViewById(rootView, R.id.ivHasRead);
        if (ivHasRead == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivHasRead));
        }
        // The cast needs a LinearLayout root; bind on any other view type passes both lookups and
        // only then throws ClassCastException.
        return new MessageChatActivityShareRightItemBinding((LinearLayout) rootView, shareUrlView, ivHasRead);
    }
}
