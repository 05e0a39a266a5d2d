/*
 * Gives a shared-activity chat row a typed reference to its single ShareUrlView under a
 * LinearLayout root. Both inflate overloads inflate message_chat_activity_share_left_item and pass
 * the result to bind, the private constructor's only caller. bind throws a NullPointerException
 * naming shareUrlView if that id is absent.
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
import com.pridatra.message.widget.ShareUrlView;
import com.pridatra.message.R;

/** Binding of message_chat_activity_share_left_item: an activity the partner shared in the chat. */
public final class MessageChatActivityShareLeftItemBinding implements ViewBinding {
    /**
     * Root returned by getRoot; typed LinearLayout because bind casts the given view to it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as ShareUrlView, so the view at shareUrlView must be that class or a subclass, or bind
     * fails with ClassCastException.
     */
    @NonNull
    public final ShareUrlView shareUrlView;

    private MessageChatActivityShareLeftItemBinding(@NonNull LinearLayout rootView, @NonNull ShareUrlView shareUrlView) {
        this.rootView = rootView;
        this.shareUrlView = shareUrlView;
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
    public static MessageChatActivityShareLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind receives the inflated root rather than parent. When
     * attachToParent is true the root is added by hand, which needs a non-null parent.
     */
    @NonNull
    public static MessageChatActivityShareLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_chat_activity_share_left_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id is searched among descendants only, so the root itself cannot carry shareUrlView. The
     * cast then requires a LinearLayout root.
     */
    @NonNull
    public static MessageChatActivityShareLeftItemBinding bind(@NonNull View rootView) {
        ShareUrlView shareUrlView = ViewBindings.findChildViewById(rootView, R.id.shareUrlView);
        if (shareUrlView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.shareUrlView));
        }
        return new MessageChatActivityShareLeftItemBinding((LinearLayout) rootView, shareUrlView);
    }
}
