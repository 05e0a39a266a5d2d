/*
 * Gives typed access to the seven views of the new open function card: the ConstraintLayout card,
 * its top background, icon, title, content, sub content and action text. Every instance is made by
 * bind, either directly on an existing view or after one of the inflate overloads has built the
 * tree from the layout resource. bind resolves the children one by one and throws on the first
 * missing id, so a binding object exists only when every field is non-null.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pridatra.message.R;

/** Binding of message_chat_new_open_function_item: the card of a newly opened function (video/voice call) or an intimacy hint in the chat. */
public final class MessageChatNewOpenFunctionItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clCard;

    @NonNull
    public final View topBgView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView subContent;

    @NonNull
    public final TextView tvAction;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked that
     * none of the arguments is null.
     */
    private MessageChatNewOpenFunctionItemBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCard, @NonNull View topBgView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView subContent, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.clCard = clCard;
        this.topBgView = topBgView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
        this.subContent = subContent;
        this.tvAction = tvAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageChatNewOpenFunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attach; the root then carries no layout
        // parameters from a container until it is added to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageChatNewOpenFunctionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while holding attach at false lets the inflater read layout parameters
        // from the parent; attaching, if asked for, happens on the next lines instead.
        View root = inflater.inflate(R.layout.message_chat_new_open_function_item, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageChatNewOpenFunctionItemBinding bind(@NonNull View rootView) {
        // Lookups run in declaration order; if the layout drops, say, both tvTitle and tvAction,
        // only tvTitle is reported because the method throws on the first failure.
        ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, R.id.clCard);
        if (clCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.clCard));
        }
        View topBgView = ViewBindings.findChildViewById(rootView, R.id.topBgView);
        if (topBgView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.topBgView));
        }
        ImageView ivIcon = ViewBindings.findChildViewById(rootView, R.id.ivIcon);
        if (ivIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ivIcon));
        }
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvTitle));
        }
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvContent));
        }
        TextView subContent = ViewBindings.findChildViewById(rootView, R.id.subContent);
        if (subContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subContent));
        }
        TextView tvAction = ViewBindings.findChildViewById(rootView, R.id.tvAction);
        if (tvAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvAction));
        }
        // The cast expects a LinearLayout root; a layout whose root has another type raises
        // ClassCastException here, after every child was already found.
        return new MessageChatNewOpenFunctionItemBinding((LinearLayout) rootView, clCard, topBgView, ivIcon, tvTitle, tvContent, subContent, tvAction);
    }
}
