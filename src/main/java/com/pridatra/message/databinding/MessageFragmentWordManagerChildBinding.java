/*
 * Turns the message_fragment_word_manager_child layout into a typed holder of five required views:
 * the greeting TextSwitcher, an XStaticRefreshLayout, the list container and two buttons. Callers
 * either inflate a fresh tree or hand an existing one to bind. Both paths meet in bind, which
 * resolves the views one at a time and throws NullPointerException naming the first id it cannot
 * find. A fragment can keep the returned object for as long as the view tree lives and read the
 * fields directly.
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
import com.hb.lib.base.view.XStaticRefreshLayout;
import com.pridatra.message.R;

/** Binding of a text or voice page of the greeting sheet (WordManagerChildFragment): the rotating questions, the list, and the add-voice and send buttons. */
public final class MessageFragmentWordManagerChildBinding implements ViewBinding {
    /**
     * Not exposed as a field. getRoot returns it, typed as LinearLayout, because bind casts to
     * that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextSwitcher greetingSwitcher;

    @NonNull
    public final XStaticRefreshLayout refreshLayout;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final TextView addVoiceButton;

    @NonNull
    public final TextView sendButton;

    /**
     * Stores the views exactly as bind passes them. Because the constructor is private, no
     * unchecked set can be built.
     */
    private MessageFragmentWordManagerChildBinding(@NonNull LinearLayout rootView, @NonNull TextSwitcher greetingSwitcher, @NonNull XStaticRefreshLayout refreshLayout, @NonNull FrameLayout listContainer, @NonNull TextView addVoiceButton, @NonNull TextView sendButton) {
        this.rootView = rootView;
        this.greetingSwitcher = greetingSwitcher;
        this.refreshLayout = refreshLayout;
        this.listContainer = listContainer;
        this.addVoiceButton = addVoiceButton;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageFragmentWordManagerChildBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with no parent and no attaching. The caller
        // must add the returned root to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageFragmentWordManagerChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always given to the inflater as false here. When attaching is wanted
        // it happens just below, so the value handed to bind is the layout root in both cases.
        View root = inflater.inflate(R.layout.message_fragment_word_manager_child, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must not be null. The view is
            // appended as the parent's last child.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentWordManagerChildBinding bind(@NonNull View rootView) {
        // The first missing view stops the bind. For example, if addVoiceButton is absent, the
        // exception text ends with ":id/addVoiceButton" and sendButton is never searched. Every
        // lookup before it has already succeeded.
        TextSwitcher greetingSwitcher = ViewBindings.findChildViewById(rootView, R.id.greetingSwitcher);
        if (greetingSwitcher == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.greetingSwitcher));
        }
        XStaticRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshLayout));
        }
        FrameLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.listContainer);
        if (listContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.listContainer));
        }
        TextView addVoiceButton = ViewBindings.findChildViewById(rootView, R.id.addVoiceButton);
        if (addVoiceButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addVoiceButton));
        }
        TextView sendButton = ViewBindings.findChildViewById(rootView, R.id.sendButton);
        if (sendButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sendButton));
        }
        // Reached only when all five lookups returned non-null. A root of any type other than
        // LinearLayout throws ClassCastException here.
        return new MessageFragmentWordManagerChildBinding((LinearLayout) rootView, greetingSwitcher, refreshLayout, listContainer, addVoiceButton, sendButton);
    }
}
