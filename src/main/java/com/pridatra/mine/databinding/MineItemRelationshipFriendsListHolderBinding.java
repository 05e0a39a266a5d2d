/*
 * Wraps an inflated seat layout, whose root must be a FrameLayout, together with its single
 * PartyRelationShipFriendsSeatView child. Both inflate overloads end in bind, which looks the
 * child up, throws if it is absent and otherwise builds the immutable holder.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.FrameLayout;
import com.pridatra.common.api.widget.PartyRelationShipFriendsSeatView;
import com.pridatra.mine.R;

/** Binding of one seat of the relationship tab's friends grid (RelationshipFriendsListViewHolder). */
public final class MineItemRelationshipFriendsListHolderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PartyRelationShipFriendsSeatView relationshipView;

    private MineItemRelationshipFriendsListHolderBinding(@NonNull FrameLayout rootView, @NonNull PartyRelationShipFriendsSeatView relationshipView) {
        this.rootView = rootView;
        this.relationshipView = relationshipView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineItemRelationshipFriendsListHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineItemRelationshipFriendsListHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies the root's layout params;
        // attaching happens below, and a true flag with a null parent fails at parent.addView.
        View root = inflater.inflate(R.layout.M1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineItemRelationshipFriendsListHolderBinding bind(@NonNull View rootView) {
        // findChildViewById searches under the root's children, so a root that is not a ViewGroup
        // yields null here and leads to the exception below.
        PartyRelationShipFriendsSeatView relationshipView = ViewBindings.findChildViewById(rootView, R.id.relationship_view);
        if (relationshipView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.relationship_view));
        }
        // The cast throws ClassCastException if the inflated root is not a FrameLayout.
        return new MineItemRelationshipFriendsListHolderBinding((FrameLayout) rootView, relationshipView);
    }
}
