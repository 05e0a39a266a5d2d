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

/** Binding of the tribe notice row (TribeMessageViewHolder): e icon, b text, d line above the link, g the link box, f its title. */
public final class MessageOfficeMessageItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView e;

    @NonNull
    public final TextView b;

    @NonNull
    public final View d;

    @NonNull
    public final LinearLayout g;

    @NonNull
    public final TextView f;

    private MessageOfficeMessageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView e, @NonNull TextView b, @NonNull View d, @NonNull LinearLayout g, @NonNull TextView f) {
        this.rootView = rootView;
        this.e = e;
        this.b = b;
        this.d = d;
        this.g = g;
        this.f = f;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficeMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.d4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficeMessageItemBinding bind(@NonNull View rootView) {
        ImageView e = ViewBindings.findChildViewById(rootView, R.id.message_office_icon);
        if (e == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_icon));
        }
        TextView b = ViewBindings.findChildViewById(rootView, R.id.message_office_content);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_content));
        }
        View d = ViewBindings.findChildViewById(rootView, R.id.message_office_link_line);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_link_line));
        }
        LinearLayout g = ViewBindings.findChildViewById(rootView, R.id.message_office_link_box);
        if (g == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_link_box));
        }
        TextView f = ViewBindings.findChildViewById(rootView, R.id.message_office_link_title);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_office_link_title));
        }
        return new MessageOfficeMessageItemBinding((LinearLayout) rootView, e, b, d, g, f);
    }
}
