/*
 * Binds the right-side party invite message row: the PartyInviteEnterView itself, the send status
 * view and the read indicator image. inflate builds the row from its layout and forwards the root
 * to bind. bind finds the three children by id and, if any is missing, refuses to produce a
 * binding, throwing a NullPointerException that names the id.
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
import com.pridatra.message.widget.PartyInviteEnterView;
import com.pridatra.message.R;

/** Binding of message_chat_new_party_invite_enter_right_item: the user's invitation into a party room. */
public final class MessageChatNewPartyInviteEnterRightItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PartyInviteEnterView partyInviteView;

    @NonNull
    public final View sendStatusView;

    @NonNull
    public final ImageView ivHasRead;

    private MessageChatNewPartyInviteEnterRightItemBinding(@NonNull LinearLayout rootView, @NonNull PartyInviteEnterView partyInviteView, @NonNull View sendStatusView, @NonNull ImageView ivHasRead) {
        this.rootView = rootView;
        this.partyInviteView = partyInviteView;
        this.sendStatusView = sendStatusView;
        this.ivHasRead = ivHasRead;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageChatNewPartyInviteEnterRightItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root without a parent, so it carries no container layout parameters until
        // someone adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageChatNewPartyInviteEnterRightItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used for layout parameters only; attaching is done separately
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.message_chat_new_party_invite_enter_right_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageChatNewPartyInviteEnterRightItemBinding bind(@NonNull View rootView) {
        // Checked first, so if the invite view is absent, no later id is looked up or reported.
        PartyInviteEnterView partyInviteView = ViewBindings.findChildViewById(rootView, R.id.partyInviteView);
        if (partyInviteView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.partyInviteView));
        }
        View sendStatusView = ViewBindings.findChildViewById(rootView, R.id.sendStatusView);
        if (sendStatusView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sendStatusView));
        }
        ImageView ivHasRead = ViewBindings.findChildViewById(rootView, R.id.ivHasRead);
        if (ivHasRead == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivHasRead));
        }
        // rootView must be a LinearLayout, or the cast throws ClassCastException.
        return new MessageChatNewPartyInviteEnterRightItemBinding((LinearLayout) rootView, partyInviteView, sendStatusView, ivHasRead);
    }
}
