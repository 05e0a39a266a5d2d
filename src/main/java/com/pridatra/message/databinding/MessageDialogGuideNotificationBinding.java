/*
 * Holds the three views of the notification guide dialog: a ChatPagView for the animation, the
 * ConstraintLayout that acts as the enable button, and the exit text. The inflate overloads create
 * the tree from its layout and defer to bind. bind finds each child by id in that order and throws
 * on the first absence, so every field of a finished binding is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import hb.download.proxy.pag.ChatPagView;
import com.pridatra.message.R;

/** Binding of the dialog that asks to turn notifications on (GuideNotificationDialog): the animation, the button that opens the settings, and the close text. */
public final class MessageDialogGuideNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatPagView pagNotification;

    @NonNull
    public final ConstraintLayout clEnableNotifications;

    @NonNull
    public final TextView tvExitDevice;

    private MessageDialogGuideNotificationBinding(@NonNull LinearLayout rootView, @NonNull ChatPagView pagNotification, @NonNull ConstraintLayout clEnableNotifications, @NonNull TextView tvExitDevice) {
        this.rootView = rootView;
        this.pagNotification = pagNotification;
        this.clEnableNotifications = clEnableNotifications;
        this.tvExitDevice = tvExitDevice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageDialogGuideNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root is left detached with no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageDialogGuideNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false here so the choice is made by the check that follows.
        View root = inflater.inflate(R.layout.message_dialog_guide_notification, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageDialogGuideNotificationBinding bind(@NonNull View rootView) {
        // The animation view is checked first; if it is missing, the other two ids are never
        // looked up.
        ChatPagView pagNotification = ViewBindings.findChildViewById(rootView, R.id.pag_notification);
        if (pagNotification == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pag_notification));
        }
        ConstraintLayout clEnableNotifications = ViewBindings.findChildViewById(rootView, R.id.cl_enable_notifications);
        if (clEnableNotifications == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_enable_notifications));
        }
        TextView tvExitDevice = ViewBindings.findChildViewById(rootView, R.id.tv_exit_device);
        if (tvExitDevice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_exit_device));
        }
        // A root other than a LinearLayout makes this cast throw ClassCastException.
        return new MessageDialogGuideNotificationBinding((LinearLayout) rootView, pagNotification, clEnableNotifications, tvExitDevice);
    }
}
