/*
 * Inflates or wraps the message_fragment_word_manager layout and keeps its five required children
 * as final fields, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind. bind searches for each child in a fixed order and throws on the first one it cannot find,
 * so the private constructor only ever receives a complete set. getRoot returns the LinearLayout
 * root for a caller to use as its content view.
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
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.pridatra.message.widget.TouchCallbackFrameLayout;
import com.pridatra.message.R;

/** Binding of the greeting sheet (WordManagerDialogFragment): the tab bar (tabLayout and the manage button voiceWordsTv in tabBox, inside viewTabBox, which reports each touch) over the pages (viewPager). */
public final class MessageFragmentWordManagerBinding implements ViewBinding {
    /**
     * Kept private, so getRoot is the only way to read it. bind fills it by casting the view it
     * was given.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TouchCallbackFrameLayout viewTabBox;

    @NonNull
    public final LinearLayout tabBox;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView voiceWordsTv;

    @NonNull
    public final ViewPager viewPager;

    /**
     * Private, so the only way to get an instance is through bind, which has already null-checked
     * every argument.
     */
    private MessageFragmentWordManagerBinding(@NonNull LinearLayout rootView, @NonNull TouchCallbackFrameLayout viewTabBox, @NonNull LinearLayout tabBox, @NonNull TabLayout tabLayout, @NonNull TextView voiceWordsTv, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.viewTabBox = viewTabBox;
        this.tabBox = tabBox;
        this.tabLayout = tabLayout;
        this.voiceWordsTv = voiceWordsTv;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageFragmentWordManagerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater builds no LayoutParams for the root, so the layout_
        // attributes of the root element only count once some container adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageFragmentWordManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams. Attaching is
        // done by hand below because inflating with attach set to true would return the parent,
        // not the layout's own LinearLayout root, and bind needs the root.
        View root = inflater.inflate(R.layout.message_fragment_word_manager, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent. With a null parent this call throws
            // NullPointerException after the layout is already inflated.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentWordManagerBinding bind(@NonNull View rootView) {
        // Lookups run in the order viewTabBox, tabBox, tabLayout, voiceWordsTv, viewPager. For
        // example, a layout without tabLayout fails here with a message ending in ":id/tabLayout",
        // and voiceWordsTv and viewPager are never searched.
        TouchCallbackFrameLayout viewTabBox = ViewBindings.findChildViewById(rootView, R.id.viewTabBox);
        if (viewTabBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewTabBox));
        }
        LinearLayout tabBox = ViewBindings.findChildViewById(rootView, R.id.tabBox);
        if (tabBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabBox));
        }
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tabLayout);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
        }
        TextView voiceWordsTv = ViewBindings.findChildViewById(rootView, R.id.voiceWordsTv);
        if (voiceWordsTv == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.voiceWordsTv));
        }
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
        }
        // The cast runs only after every lookup has succeeded. So a root that is not a
        // LinearLayout surfaces as ClassCastException, not as a missing-view message.
        return new MessageFragmentWordManagerBinding((LinearLayout) rootView, viewTabBox, tabBox, tabLayout, voiceWordsTv, viewPager);
    }
}
