/*
 * Binds layout M2: a LinearLayout root with a close area, a body LinearLayout, a more ImageView
 * and a FrameLayout for the list. bind resolves them in that order and throws at the first missing
 * id. The instance only stores the root and the four references, and sets no listeners or content.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.pridatra.message.R;

/** Binding of the half-screen conversation list (HalfScreenConversationListFragment): the space above that closes it, the sheet's body with its more button, and the list's frame. */
public final class MessageFragmentNewSimpleConversationBinding implements ViewBinding {
    /**
     * This is private; callers use getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is typed as a plain View, so any view class used under
     * message_simple_conversation_close fits without a narrower type.
     */
    @NonNull
    public final View closeView;

    /**
     * Every lookup searches below rootView, so bind does not check that the more button or the
     * list frame sits inside this body.
     */
    @NonNull
    public final LinearLayout bodyView;

    @NonNull
    public final ImageView messageMoreView;

    /**
     * The field is named frameLayout and bound to message_simple_conversation_list. It is only a
     * container; no list view is part of this binding.
     */
    @NonNull
    public final FrameLayout frameLayout;

    private MessageFragmentNewSimpleConversationBinding(@NonNull LinearLayout rootView, @NonNull View closeView, @NonNull LinearLayout bodyView, @NonNull ImageView messageMoreView, @NonNull FrameLayout frameLayout) {
        this.rootView = rootView;
        this.closeView = closeView;
        this.bodyView = bodyView;
        this.messageMoreView = messageMoreView;
        this.frameLayout = frameLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This passes a null parent and false, so the root is inflated without layout params from a
     * parent.
     */
    @NonNull
    public static MessageFragmentNewSimpleConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since addView is called on it.
     */
    @NonNull
    public static MessageFragmentNewSimpleConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.M2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentNewSimpleConversationBinding bind(@NonNull View rootView) {
        // This lookup runs first, so a layout missing several of these views reports
        // message_simple_conversation_close.
        View closeView = ViewBindings.findChildViewById(rootView, R.id.message_simple_conversation_close);
        if (closeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_simple_conversation_close));
        }
        LinearLayout bodyView = ViewBindings.findChildViewById(rootView, R.id.message_simple_conversation_body);
        if (bodyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_simple_conversation_body));
        }
        ImageView messageMoreView = ViewBindings.findChildViewById(rootView, R.id.message_simple_conversation_more);
        if (messageMoreView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_simple_conversation_more));
        }
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.message_simple_conversation_list);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_simple_conversation_list));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new MessageFragmentNewSimpleConversationBinding((LinearLayout) rootView, closeView, bodyView, messageMoreView, frameLayout);
    }
}
