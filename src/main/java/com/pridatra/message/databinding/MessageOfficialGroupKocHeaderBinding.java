/*
 * Holds typed access to one inflated layout's single required ImageView. inflate builds the view
 * tree and hands its root to bind. bind looks the image up by id and throws a NullPointerException
 * naming that id if it is absent; otherwise it casts the root to FrameLayout and stores both
 * views.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/** Binding of the KOC part of the official group chat page's header (OfficialGroupChatActivity.kocBindingOf): the KOC exam entrance. */
public final class MessageOfficialGroupKocHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivKocExamEnter;

    private MessageOfficialGroupKocHeaderBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivKocExamEnter) {
        this.rootView = rootView;
        this.ivKocExamEnter = ivKocExamEnter;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialGroupKocHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root. Passing
        // false keeps the root detached, so the attachToParent check below decides whether it is
        // added.
        View root = inflater.inflate(R.layout.message_official_group_koc_header, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws before bind
        // runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialGroupKocHeaderBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants but not the root itself, and returns
        // null for a non-ViewGroup root.
        ImageView ivKocExamEnter = ViewBindings.findChildViewById(rootView, R.id.iv_koc_exam_enter);
        if (ivKocExamEnter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_koc_exam_enter));
        }
        return new MessageOfficialGroupKocHeaderBinding((FrameLayout) rootView, ivKocExamEnter);
    }
}
