/*
 * Gives the remark editor typed, final references to its text field and save button, so callers
 * avoid repeated view lookups. Both inflate overloads funnel into bind, and an already-inflated
 * view can also be passed to bind directly. bind finds each required child once and throws a
 * NullPointerException naming the first id it cannot find. The layout's root must be a
 * LinearLayout because bind casts it.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.message.R;

/** Binding of the remark editor (MessageSettingAddRemarkActivity): the remark field and its save button. */
public final class MessageActivitySettingAddRemarkBinding implements ViewBinding {
    /**
     * Root handed back by getRoot; it is the very view passed to bind, not a child of it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText remarkEdit;

    @NonNull
    public final TextView saveButton;

    private MessageActivitySettingAddRemarkBinding(@NonNull LinearLayout rootView, @NonNull EditText remarkEdit, @NonNull TextView saveButton) {
        this.rootView = rootView;
        this.remarkEdit = remarkEdit;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater cannot resolve the root's layout_ attributes against a
     * container, so they are dropped; prefer the three-argument overload when the eventual parent
     * is known.
     */
    @NonNull
    public static MessageActivitySettingAddRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so bind receives the inflated root itself rather
     * than parent; attaching is then done by hand. Passing attachToParent true with a null parent
     * fails at addView.
     */
    @NonNull
    public static MessageActivitySettingAddRemarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_activity_setting_add_remark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * remark_edit is checked before save_button, so a layout lacking both reports remark_edit.
     * Each lookup searches the descendants of rootView, not rootView itself.
     */
    @NonNull
    public static MessageActivitySettingAddRemarkBinding bind(@NonNull View rootView) {
        EditText remarkEdit = ViewBindings.findChildViewById(rootView, R.id.remark_edit);
        if (remarkEdit == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.remark_edit));
        }
        TextView saveButton = ViewBindings.findChildViewById(rootView, R.id.save_button);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.save_button));
        }
        return new MessageActivitySettingAddRemarkBinding((LinearLayout) rootView, remarkEdit, saveButton);
    }
}
