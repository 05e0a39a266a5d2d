/*
 * Gives the word manager screen typed references to a count label, a FrameLayout container and two
 * add buttons under a LinearLayout root. Both inflate overloads pass the inflated view to bind,
 * the only caller of the private constructor. bind resolves each child once and throws a
 * NullPointerException naming the first id it cannot find. Ids match the field names exactly, so
 * renaming an id in the layout means renaming it in bind too.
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
import android.widget.TextView;
import com.pridatra.message.R;

/** Binding of the layout message_activity_word_manager. */
public final class MessageActivityWordManagerBinding implements ViewBinding {
    /**
     * Root returned by getRoot; typed LinearLayout because bind casts the given view to it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countText;

    /**
     * Bound from fragmentContainer; the binding tracks only the container, so anything later
     * placed inside it is not reachable through these fields.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    /**
     * addTextButton and addVoiceButton share a type and differ only by id; swapping the ids in the
     * layout would swap the fields with no error.
     */
    @NonNull
    public final TextView addTextButton;

    @NonNull
    public final TextView addVoiceButton;

    private MessageActivityWordManagerBinding(@NonNull LinearLayout rootView, @NonNull TextView countText, @NonNull FrameLayout fragmentContainer, @NonNull TextView addTextButton, @NonNull TextView addVoiceButton) {
        this.rootView = rootView;
        this.countText = countText;
        this.fragmentContainer = fragmentContainer;
        this.addTextButton = addTextButton;
        this.addVoiceButton = addVoiceButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the root's layout_ attributes are dropped, as no container exists to
     * resolve them.
     */
    @NonNull
    public static MessageActivityWordManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind gets the inflated root rather than parent. When
     * attachToParent is true the root is added by hand, which needs a non-null parent.
     */
    @NonNull
    public static MessageActivityWordManagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_activity_word_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks countText, fragmentContainer, addTextButton and addVoiceButton in that order, so a
     * layout lacking both buttons reports addTextButton. The final cast needs a LinearLayout root.
     */
    @NonNull
    public static MessageActivityWordManagerBinding bind(@NonNull View rootView) {
        TextView countText = ViewBindings.findChildViewById(rootView, R.id.countText);
        if (countText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.countText));
        }
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragmentContainer);
        if (fragmentContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fragmentContainer));
        }
        TextView addTextButton = ViewBindings.findChildViewById(rootView, R.id.addTextButton);
        if (addTextButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addTextButton));
        }
        TextView addVoiceButton = ViewBindings.findChildViewById(rootView, R.id.addVoiceButton);
        if (addVoiceButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.addVoiceButton));
        }
        return new MessageActivityWordManagerBinding((LinearLayout) rootView, countText, fragmentContainer, addTextButton, addVoiceButton);
    }
}
