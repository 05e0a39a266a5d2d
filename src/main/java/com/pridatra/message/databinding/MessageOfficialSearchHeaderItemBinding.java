/*
 * Binds a layout whose FrameLayout root holds a single required KocMemberListHeaderView. inflate
 * creates the tree from R.layout.A4 and passes the root to bind. bind looks the header view up by
 * id, then either casts the root and returns the binding or throws a NullPointerException naming
 * the id.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.message.R;
import com.pridatra.message.widget.official.KocMemberListHeaderView;

/** Binding of the member list's head row (OfficialMemberItemViewHeaderHolder): the managers and the members' filter. */
public final class MessageOfficialSearchHeaderItemBinding implements ViewBinding {
    /**
     * getRoot returns this view. The root must be a FrameLayout, or the cast in bind throws
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final KocMemberListHeaderView memberList;

    private MessageOfficialSearchHeaderItemBinding(@NonNull FrameLayout rootView, @NonNull KocMemberListHeaderView memberList) {
        this.rootView = rootView;
        this.memberList = memberList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialSearchHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's own layout attributes are not applied until a container adds
        // it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageOfficialSearchHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params. Adding it waits for attachToParent, which then needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.A4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialSearchHeaderItemBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, id can only be R.id.search_header_member_list on the error path.
        missingId: {
            id = R.id.search_header_member_list;
            // The generic lookup returns KocMemberListHeaderView by assignment, so a different
            // view class at that id fails with ClassCastException here rather than with the
            // missing-view message.
            KocMemberListHeaderView memberList = ViewBindings.findChildViewById(rootView, id);
            if (memberList == null) {
                break missingId;
            }
            return new MessageOfficialSearchHeaderItemBinding((FrameLayout) rootView, memberList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
