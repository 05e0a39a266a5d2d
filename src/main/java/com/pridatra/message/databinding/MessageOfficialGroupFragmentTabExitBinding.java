/*
 * Binds the exit-list page, a FrameLayout root holding one FrameLayout container, to final fields.
 * bind looks up koc_exit_list_container, which becomes fgContainer, and throws a
 * NullPointerException naming that id if it is absent. Otherwise it casts the root and builds the
 * binding.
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

/** Binding of the KOC group's page of members who left (TabKocExitListFragment): the frame its paged list goes into. */
public final class MessageOfficialGroupFragmentTabExitBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fgContainer;

    private MessageOfficialGroupFragmentTabExitBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fgContainer) {
        this.rootView = rootView;
        this.fgContainer = fgContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialGroupFragmentTabExitBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is returned unattached and without layout params from
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageOfficialGroupFragmentTabExitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view the layout root; attaching below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.message_official_group_fragment_tab_exit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialGroupFragmentTabExitBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.koc_exit_list_container;
            // With one lookup, id can only be koc_exit_list_container when the code after the
            // block runs.
            FrameLayout fgContainer = ViewBindings.findChildViewById(rootView, id);
            if (fgContainer == null) {
                break missingId;
            }
            // Both root and container must be FrameLayouts: the root cast throws
            // ClassCastException otherwise, and the container's assignment above does likewise.
            return new MessageOfficialGroupFragmentTabExitBinding((FrameLayout) rootView, fgContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
