/*
 * Turns the inflated R.layout.h5 tree into typed references. inflate builds the tree and hands it
 * to bind, which looks up each required child and throws on the first one missing. Only when all
 * are found does bind pass them to the private constructor, so every instance holds final views of
 * a single tree and nothing else.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.message.R;

/** Binding of the chat card's pictures (UserPictureForChatCardView): up to three pictures and the invite-to-upload box. */
public final class MessageUserPictureForChatCardViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView image1;

    @NonNull
    public final ChatDraweeView image2;

    @NonNull
    public final ChatDraweeView image3;

    @NonNull
    public final FrameLayout flInvite;

    /**
     * Private so that an instance exists only after bind has found every view; the arguments are
     * stored as given.
     */
    private MessageUserPictureForChatCardViewBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView image1, @NonNull ChatDraweeView image2, @NonNull ChatDraweeView image3, @NonNull FrameLayout flInvite) {
        this.rootView = rootView;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.flInvite = flInvite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageUserPictureForChatCardViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and
        // stays detached until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageUserPictureForChatCardViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout parameters for that parent
        // without attaching it; the view is attached below only when asked, and attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.h5, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageUserPictureForChatCardViewBinding bind(@NonNull View rootView) {
        // Lookups run in the order L3, M3, N3, r2 and search the root's descendants, not the root
        // itself; the first id not found ends bind with an exception naming that resource.
        ChatDraweeView image1 = ViewBindings.findChildViewById(rootView, R.id.L3);
        if (image1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.L3));
        }
        ChatDraweeView image2 = ViewBindings.findChildViewById(rootView, R.id.M3);
        if (image2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.M3));
        }
        ChatDraweeView image3 = ViewBindings.findChildViewById(rootView, R.id.N3);
        if (image3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.N3));
        }
        FrameLayout flInvite = ViewBindings.findChildViewById(rootView, R.id.r2);
        if (flInvite == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.r2));
        }
        // The cast needs the root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        return new MessageUserPictureForChatCardViewBinding((LinearLayout) rootView, image1, image2, image3, flInvite);
    }
}
