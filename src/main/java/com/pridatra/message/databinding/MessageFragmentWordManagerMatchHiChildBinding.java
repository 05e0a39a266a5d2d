/*
 * Wraps the message_fragment_word_manager_match_hi_child layout and exposes its TextSwitcher, list
 * container and confirm button as final fields. inflate builds the tree and passes it to bind,
 * while bind on its own accepts a tree the caller already has. bind checks the three children in
 * turn and gives up at the first absent one, so a returned instance always holds three non-null
 * views.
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
import android.widget.TextSwitcher;
import android.widget.TextView;
import com.pridatra.message.R;

/** Binding of the match-hi page of the greeting sheet (WordManagerMatchHiChildFragment): the tip, the list and the confirm button. */
public final class MessageFragmentWordManagerMatchHiChildBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextSwitcher greetingSwitcher;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final TextView confirmButton;

    /**
     * Private, and called only from bind after every view has been found.
     */
    private MessageFragmentWordManagerMatchHiChildBinding(@NonNull LinearLayout rootView, @NonNull TextSwitcher greetingSwitcher, @NonNull FrameLayout listContainer, @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.greetingSwitcher = greetingSwitcher;
        this.listContainer = listContainer;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageFragmentWordManagerMatchHiChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageFragmentWordManagerMatchHiChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the LayoutParams of the root. Whether to attach is
        // decided on the next line, and doing so needs a non-null parent.
        View root = inflater.inflate(R.layout.message_fragment_word_manager_match_hi_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentWordManagerMatchHiChildBinding bind(@NonNull View rootView) {
        // Checked in the order greetingSwitcher, listContainer, confirmButton. If listContainer is
        // missing, the message names it and confirmButton is not searched.
        TextSwitcher greetingSwitcher = ViewBindings.findChildViewById(rootView, R.id.greetingSwitcher);
        if (greetingSwitcher == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.greetingSwitcher));
        }
        FrameLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.listContainer);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.listContainer));
        }
        TextView confirmButton = ViewBindings.findChildViewById(rootView, R.id.confirmButton);
        if (confirmButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.confirmButton));
        }
        // The cast to LinearLayout comes last, so a wrong root type only shows up once all three
        // children exist.
        return new MessageFragmentWordManagerMatchHiChildBinding((LinearLayout) rootView, greetingSwitcher, listContainer, confirmButton);
    }
}
