/*
 * Binds the member page layout, a FrameLayout root with a StateFrameLayout and a RecyclerView, to
 * final fields named stateLayout and rvContent, which come from the ids tab_member_state and
 * tab_member_list. inflate builds the tree detached and hands it to bind. bind checks those two
 * ids in order and throws a NullPointerException naming the first one missing before it casts the
 * root.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.message.R;
import com.pridatra.message.widget.StateFrameLayout;

/** Binding of a group's member page (TabMemberListFragment): the member rows in their state frame. */
public final class MessageOfficialGroupFragmentTabMemberBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final StateFrameLayout stateLayout;

    @NonNull
    public final RecyclerView rvContent;

    /**
     * Private, so instances exist only after bind has found both views.
     */
    private MessageOfficialGroupFragmentTabMemberBinding(@NonNull FrameLayout rootView, @NonNull StateFrameLayout stateLayout, @NonNull RecyclerView rvContent) {
        this.rootView = rootView;
        this.stateLayout = stateLayout;
        this.rvContent = rvContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialGroupFragmentTabMemberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageOfficialGroupFragmentTabMemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind gets this layout's root; attaching happens below on
        // request and then needs a non-null parent.
        View root = inflater.inflate(R.layout.message_official_group_fragment_tab_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialGroupFragmentTabMemberBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If the state frame is missing, the break fires here and the list is never looked up,
            // so the message names tab_member_state only.
            id = R.id.tab_member_state;
            StateFrameLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateLayout == null) {
                break missingId;
            }
            id = R.id.tab_member_list;
            RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
            if (rvContent == null) {
                break missingId;
            }
            return new MessageOfficialGroupFragmentTabMemberBinding((FrameLayout) rootView, stateLayout, rvContent);
        }
        // Reached only through a break; id then holds the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
