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

/** Binding of the security assistant's row (SecurityAssistantMessageViewHolder): c the card, d text, f the actions row, h first action, b divider, i second action. */
public final class MessageSafeMessageItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout c;

    @NonNull
    public final TextView d;

    @NonNull
    public final LinearLayout f;

    @NonNull
    public final TextView h;

    @NonNull
    public final View b;

    @NonNull
    public final TextView i;

    private MessageSafeMessageItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout c, @NonNull TextView d, @NonNull LinearLayout f, @NonNull TextView h, @NonNull View b, @NonNull TextView i) {
        this.rootView = rootView;
        this.c = c;
        this.d = d;
        this.f = f;
        this.h = h;
        this.b = b;
        this.i = i;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageSafeMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.M4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageSafeMessageItemBinding bind(@NonNull View rootView) {
        LinearLayout c = ViewBindings.findChildViewById(rootView, R.id.message_safe_card);
        if (c == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_card));
        }
        TextView d = ViewBindings.findChildViewById(rootView, R.id.message_safe_content);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_content));
        }
        LinearLayout f = ViewBindings.findChildViewById(rootView, R.id.message_safe_actions);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_actions));
        }
        TextView h = ViewBindings.findChildViewById(rootView, R.id.message_safe_action_first);
        if (h == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_action_first));
        }
        View b = ViewBindings.findChildViewById(rootView, R.id.message_safe_action_divider);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_action_divider));
        }
        TextView i = ViewBindings.findChildViewById(rootView, R.id.message_safe_action_second);
        if (i == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_action_second));
        }
        return new MessageSafeMessageItemBinding((LinearLayout) rootView, c, d, f, h, b, i);
    }
}
