/*
 * Maps the tribe notice row of layout d4 onto five final view fields under a LinearLayout root.
 * inflate creates the row detached, attaches it to the parent only when asked, and passes it to
 * bind. bind looks the five ids up in declaration order and stops with a NullPointerException
 * naming the first missing one. Only then does it cast the root and call the private constructor,
 * so a binding never holds a null view.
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
import com.pridatra.message.R;

/** Binding of the tribe notice row (TribeMessageViewHolder): messageOfficeIcon icon, messageOfficeContent text, messageOfficeLinkLine line above the link, messageOfficeLinkBox the link box, messageOfficeLinkTitle its title. */
public final class MessageOfficeMessageItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView messageOfficeIcon;

    @NonNull
    public final TextView messageOfficeContent;

    /**
     * Held as a plain View, so any widget class with the message_office_link_line id satisfies
     * bind.
     */
    @NonNull
    public final View messageOfficeLinkLine;

    /**
     * Typed as LinearLayout, so the view with id message_office_link_box must be one, or the
     * assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout messageOfficeLinkBox;

    @NonNull
    public final TextView messageOfficeLinkTitle;

    private MessageOfficeMessageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView messageOfficeIcon, @NonNull TextView messageOfficeContent, @NonNull View messageOfficeLinkLine, @NonNull LinearLayout messageOfficeLinkBox, @NonNull TextView messageOfficeLinkTitle) {
        this.rootView = rootView;
        this.messageOfficeIcon = messageOfficeIcon;
        this.messageOfficeContent = messageOfficeContent;
        this.messageOfficeLinkLine = messageOfficeLinkLine;
        this.messageOfficeLinkBox = messageOfficeLinkBox;
        this.messageOfficeLinkTitle = messageOfficeLinkTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficeMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from adding the root itself, so the next lines decide
        // about attaching and bind receives the row's own root, not the parent.
        View root = inflater.inflate(R.layout.d4, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficeMessageItemBinding bind(@NonNull View rootView) {
        // Checks run in field order; if the icon and the link title were both absent, only
        // message_office_icon would appear in the message.
        ImageView messageOfficeIcon = ViewBindings.findChildViewById(rootView, R.id.message_office_icon);
        if (messageOfficeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_icon));
        }
        TextView messageOfficeContent = ViewBindings.findChildViewById(rootView, R.id.message_office_content);
        if (messageOfficeContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_content));
        }
        View messageOfficeLinkLine = ViewBindings.findChildViewById(rootView, R.id.message_office_link_line);
        if (messageOfficeLinkLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_link_line));
        }
        LinearLayout messageOfficeLinkBox = ViewBindings.findChildViewById(rootView, R.id.message_office_link_box);
        if (messageOfficeLinkBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_link_box));
        }
        TextView messageOfficeLinkTitle = ViewBindings.findChildViewById(rootView, R.id.message_office_link_title);
        if (messageOfficeLinkTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_link_title));
        }
        // Cast last, so a root that is not a LinearLayout fails with ClassCastException only after
        // every child was found.
        return new MessageOfficeMessageItemBinding((LinearLayout) rootView, messageOfficeIcon, messageOfficeContent, messageOfficeLinkLine, messageOfficeLinkBox, messageOfficeLinkTitle);
    }
}
