/*
 * Keeps typed references to the seven required child views of
 * R.layout.message_dialog_koc_certificate so callers can fill and wire them without repeated
 * lookups. Each inflate overload builds the view tree and passes its root to bind. bind looks up
 * each child by ID, throws on the first one that is absent, and casts the root to FrameLayout.
 * Once built, the instance only hands out the views it found and keeps no other state.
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
import android.widget.TextView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.message.R;

/** Binding of the KOC certificate dialog (MessageKocCertificateDialog): the certificate (avatar, name, date) and its close, follow and save buttons. */
public final class MessageDialogKocCertificateBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. It is private, unlike the child fields, so
     * callers reach it only through the ViewBinding contract.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Bound from R.id.koc_certificate_content as a LinearLayout. The layout must use that class,
     * or a subclass, at this ID, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout clContent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ChatDraweeView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvFollow;

    @NonNull
    public final TextView tvSave;

    /**
     * Private, so instances come only from bind, which has already rejected every null view before
     * calling here.
     */
    private MessageDialogKocCertificateBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clContent, @NonNull ImageView ivClose, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvDate, @NonNull TextView tvFollow, @NonNull TextView tvSave) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivClose = ivClose;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvDate = tvDate;
        this.tvFollow = tvFollow;
        this.tvSave = tvSave;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogKocCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to turn the root's layout_ attributes into
        // LayoutParams against, so whoever later adds the root must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogKocCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams of the parent's type.
        // Attaching is always done by hand below, so bind receives the layout's own root in both
        // cases.
        View root = inflater.inflate(R.layout.message_dialog_koc_certificate, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent, because addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDialogKocCertificateBinding bind(@NonNull View rootView) {
        // The lookups run in a fixed order and the first null throws at once, so later views are
        // never searched. The message carries the full resource name, of the form
        // package:id/koc_certificate_content.
        LinearLayout clContent = ViewBindings.findChildViewById(rootView, R.id.koc_certificate_content);
        if (clContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.koc_certificate_content));
        }
        ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.koc_certificate_close);
        if (ivClose == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.koc_certificate_close));
        }
        ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.koc_certificate_avatar);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.koc_certificate_avatar));
        }
        TextView tvName = ViewBindings.findChildViewById(rootView, R.id.koc_certificate_name);
        if (tvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.koc_certificate_name));
        }
        TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.koc_certificate_date);
        if (tvDate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.koc_certificate_date));
        }
        TextView tvFollow = ViewBindings.findChildViewById(rootView, R.id.koc_certificate_follow);
        if (tvFollow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.koc_certificate_follow));
        }
        TextView tvSave = ViewBindings.findChildViewById(rootView, R.id.koc_certificate_save);
        if (tvSave == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.koc_certificate_save));
        }
        // The cast requires the layout's root to be a FrameLayout. Any other root type throws a
        // ClassCastException here, after all seven children have been found.
        return new MessageDialogKocCertificateBinding((FrameLayout) rootView, clContent, ivClose, ivAvatar, tvName, tvDate, tvFollow, tvSave);
    }
}
