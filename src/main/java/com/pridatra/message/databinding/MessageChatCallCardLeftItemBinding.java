/*
 * Wraps the left call card layout so callers get its root and its single call card view as typed
 * fields. The inflate overloads create the view tree and pass the root to bind. bind looks up the
 * card, throws if it is absent, and keeps both references for the life of the binding.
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
import com.pridatra.message.widget.QuCallCardView;
import com.pridatra.message.R;

/** Binding of message_chat_call_card_left_item: the partner's call card in the chat. */
public final class MessageChatCallCardLeftItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final QuCallCardView callCardView;

    /**
     * Private, reached only through bind once the card view has been found.
     */
    private MessageChatCallCardLeftItemBinding(@NonNull LinearLayout rootView, @NonNull QuCallCardView callCardView) {
        this.rootView = rootView;
        this.callCardView = callCardView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageChatCallCardLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageChatCallCardLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false but a real parent lets the root take layout params
        // from that parent; adding it is done separately, so a true flag with a null parent fails
        // on addView.
        View root = inflater.inflate(R.layout.message_chat_call_card_left_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageChatCallCardLeftItemBinding bind(@NonNull View rootView) {
        QuCallCardView callCardView = ViewBindings.findChildViewById(rootView, R.id.callCardView);
        if (callCardView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.callCardView));
        }
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new MessageChatCallCardLeftItemBinding((LinearLayout) rootView, callCardView);
    }
}
