/*
 * Holds typed references to six required views of one row layout: two LinearLayouts, three
 * TextViews and a plain View. inflate creates the row and passes its root to bind. bind checks
 * each id in field order and throws a NullPointerException naming the first id not found, so no
 * partly filled binding is ever returned. When all are present, it casts the root to LinearLayout
 * and returns the binding.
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
import com.pridatra.message.R;

/** Binding of the security assistant's row (SecurityAssistantMessageViewHolder): messageSafeCard the card, messageSafeContent text, messageSafeActions the actions row, messageSafeActionFirst first action, messageSafeActionDivider divider, messageSafeActionSecond second action. */
public final class MessageSafeMessageItemBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind's final cast requires the inflated root to be a
     * LinearLayout, or it throws ClassCastException after every child was found.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout messageSafeCard;

    @NonNull
    public final TextView messageSafeContent;

    @NonNull
    public final LinearLayout messageSafeActions;

    @NonNull
    public final TextView messageSafeActionFirst;

    /**
     * Typed as plain View, so any view class at R.id.message_safe_action_divider is accepted.
     */
    @NonNull
    public final View messageSafeActionDivider;

    @NonNull
    public final TextView messageSafeActionSecond;

    private MessageSafeMessageItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout messageSafeCard, @NonNull TextView messageSafeContent, @NonNull LinearLayout messageSafeActions, @NonNull TextView messageSafeActionFirst, @NonNull View messageSafeActionDivider, @NonNull TextView messageSafeActionSecond) {
        this.rootView = rootView;
        this.messageSafeCard = messageSafeCard;
        this.messageSafeContent = messageSafeContent;
        this.messageSafeActions = messageSafeActions;
        this.messageSafeActionFirst = messageSafeActionFirst;
        this.messageSafeActionDivider = messageSafeActionDivider;
        this.messageSafeActionSecond = messageSafeActionSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageSafeMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the row's root. false leaves attaching to the check
        // below, and when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.M4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageSafeMessageItemBinding bind(@NonNull View rootView) {
        // Lookups search the root's descendants through findChildViewById, not the root itself. A
        // non-ViewGroup root makes this first lookup return null and throw.
        LinearLayout messageSafeCard = ViewBindings.findChildViewById(rootView, R.id.message_safe_card);
        if (messageSafeCard == null) {
            // Each check throws on the spot instead of jumping to a shared handler. The message is
            // built the same way, from the full resource name of that one id.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_card));
        }
        // Runs only once the card was found. Example: if the card and content are both absent,
        // only message_safe_card is reported.
        TextView messageSafeContent = ViewBindings.findChildViewById(rootView, R.id.message_safe_content);
        if (messageSafeContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_content));
        }
        LinearLayout messageSafeActions = ViewBindings.findChildViewById(rootView, R.id.message_safe_actions);
        if (messageSafeActions == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_actions));
        }
        TextView messageSafeActionFirst = ViewBindings.findChildViewById(rootView, R.id.message_safe_action_first);
        if (messageSafeActionFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_action_first));
        }
        View messageSafeActionDivider = ViewBindings.findChildViewById(rootView, R.id.message_safe_action_divider);
        if (messageSafeActionDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_action_divider));
        }
        // The last check. Reaching the constructor means all six references are non-null, which
        // backs the @NonNull fields.
        TextView messageSafeActionSecond = ViewBindings.findChildViewById(rootView, R.id.message_safe_action_second);
        if (messageSafeActionSecond == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_safe_action_second));
        }
        // The binding stores these references to the live views. Changes made through its fields
        // act on the inflated tree itself.
        return new MessageSafeMessageItemBinding((LinearLayout) rootView, messageSafeCard, messageSafeContent, messageSafeActions, messageSafeActionFirst, messageSafeActionDivider, messageSafeActionSecond);
    }
}
