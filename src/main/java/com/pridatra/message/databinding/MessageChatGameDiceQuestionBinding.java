/*
 * Gives typed access to the dice question card layout: its ConstraintLayout root and four
 * children. The inflate overloads build the tree and call bind. bind finds each child by id in a
 * fixed order and throws on the first one missing, with its resource name. Otherwise it builds the
 * binding through the private constructor.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pridatra.message.R;

/** Binding of the dice game's question card (MessageGameDiceQuestionView): logo, title, divider and the question. */
public final class MessageChatGameDiceQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView questionLogo;

    @NonNull
    public final TextView tvTitle;

    /**
     * Bound as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewDivider;

    @NonNull
    public final TextView tvContent;

    /**
     * Private, so every instance comes from bind with all four children found.
     */
    private MessageChatGameDiceQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView questionLogo, @NonNull TextView tvTitle, @NonNull View viewDivider, @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.questionLogo = questionLogo;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageChatGameDiceQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageChatGameDiceQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used here only to build the root's layout params; attaching happens below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.message_chat_game_dice_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageChatGameDiceQuestionBinding bind(@NonNull View rootView) {
        // Lookups cover the root's descendants, not the root itself, so an id placed on the root
        // would not be found here.
        ImageView questionLogo = ViewBindings.findChildViewById(rootView, R.id.dice_question_logo);
        if (questionLogo == null) {
            // Binding stops at the first absent view in this order (logo, title, divider,
            // content), so only that one is named in the message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_question_logo));
        }
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.dice_question_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_question_title));
        }
        View viewDivider = ViewBindings.findChildViewById(rootView, R.id.dice_question_divider);
        if (viewDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_question_divider));
        }
        TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.dice_question_content);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dice_question_content));
        }
        // The cast needs a ConstraintLayout root; bind on another view type passes every lookup
        // and only then throws ClassCastException.
        return new MessageChatGameDiceQuestionBinding((ConstraintLayout) rootView, questionLogo, tvTitle, viewDivider, tvContent);
    }
}
