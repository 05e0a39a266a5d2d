/*
 * Binds the official group home page layout to typed references to its LinearLayout root and four
 * child views: cover, name, member count and notice. Both inflate overloads inflate the layout and
 * hand the root to bind, and a caller holding an inflated view can call bind directly. bind looks
 * up each id under the root and throws a NullPointerException naming the first view it cannot
 * find, so a returned binding never holds a null view. The fields are final and set once, so the
 * binding carries no state that changes later.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.message.R;

/** Binding of the official group home page (MessageHomeGroupPageActivity): cover, name (editable for the group's owner), member count and notice. */
public final class MessageActivityHomeGroupPageBinding implements ViewBinding {
    /**
     * The inflated root, kept private and reached only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView coverImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView memberCountText;

    @NonNull
    public final TextView noticeText;

    /**
     * Called only from bind, after every lookup has succeeded.
     */
    private MessageActivityHomeGroupPageBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView coverImage, @NonNull TextView nameText, @NonNull TextView memberCountText, @NonNull TextView noticeText) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.memberCountText = memberCountText;
        this.noticeText = noticeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityHomeGroupPageBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a parent until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityHomeGroupPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent so it can build the root's layout params, but attaching is
        // left to the check below; attachToParent true needs a non-null parent, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.message_activity_home_group_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityHomeGroupPageBinding bind(@NonNull View rootView) {
        // Lookups run in the order cover, name, member count, notice, and each one throws right
        // away, so only the first missing view is reported.
        ChatDraweeView coverImage = ViewBindings.findChildViewById(rootView, R.id.cover_image);
        if (coverImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cover_image));
        }
        TextView nameText = ViewBindings.findChildViewById(rootView, R.id.name_text);
        if (nameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.name_text));
        }
        TextView memberCountText = ViewBindings.findChildViewById(rootView, R.id.member_count_text);
        if (memberCountText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.member_count_text));
        }
        TextView noticeText = ViewBindings.findChildViewById(rootView, R.id.notice_text);
        if (noticeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notice_text));
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new MessageActivityHomeGroupPageBinding((LinearLayout) rootView, coverImage, nameText, memberCountText, noticeText);
    }
}
