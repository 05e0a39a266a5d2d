/*
 * Maps the notice row of layout Z3, a LinearLayout root holding an icon and a
 * NewOfficeMessageView, onto two final fields. inflate builds the row detached and hands it to
 * bind. bind checks both ids in turn and throws a NullPointerException naming the first one it
 * cannot find, and only then casts the root and builds the binding.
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
import com.pridatra.message.widget.NewOfficeMessageView;
import com.pridatra.message.R;

/** Binding of the assistant's notice row (NewOfficeMessageViewHolder): messageNewOfficeIcon the notice icon, messageNewOfficeContent the notice. */
public final class MessageNewOfficeMessageItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView messageNewOfficeIcon;

    @NonNull
    public final NewOfficeMessageView messageNewOfficeContent;

    /**
     * Private, so only bind creates instances, and only after both views were found.
     */
    private MessageNewOfficeMessageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView messageNewOfficeIcon, @NonNull NewOfficeMessageView messageNewOfficeContent) {
        this.rootView = rootView;
        this.messageNewOfficeIcon = messageNewOfficeIcon;
        this.messageNewOfficeContent = messageNewOfficeContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This is the only inflate overload here, so callers always name a parent, possibly null, and
     * say whether to attach; attaching with a null parent throws NullPointerException.
     */
    @NonNull
    public static MessageNewOfficeMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.Z3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageNewOfficeMessageItemBinding bind(@NonNull View rootView) {
        ImageView messageNewOfficeIcon = ViewBindings.findChildViewById(rootView, R.id.message_new_office_icon);
        if (messageNewOfficeIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_new_office_icon));
        }
        // The generic lookup is cast to NewOfficeMessageView on assignment, so a view of another
        // class under this id throws ClassCastException here rather than the NullPointerException
        // below.
        NewOfficeMessageView messageNewOfficeContent = ViewBindings.findChildViewById(rootView, R.id.message_new_office_content);
        if (messageNewOfficeContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_new_office_content));
        }
        return new MessageNewOfficeMessageItemBinding((LinearLayout) rootView, messageNewOfficeIcon, messageNewOfficeContent);
    }
}
