package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.pridatra.common.api.R;

/** Binding of a friends seat (PartyRelationShipFriendsSeatView, which inflates the layout into itself): frame, avatar, empty and append seats, tag, level, days and name. */
public final class BasePartyRelationshipFriendsSeatLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View bgBox;

    @NonNull
    public final ImageView bgDecorateBox;

    @NonNull
    public final ShapeableImageView userSeat;

    @NonNull
    public final ImageView emptySeat;

    @NonNull
    public final ImageView appendSeat;

    @NonNull
    public final ImageView friendsTagTypeView;

    @NonNull
    public final TextView levelView;

    @NonNull
    public final TextView dayView;

    @NonNull
    public final TextView nameView;

    private BasePartyRelationshipFriendsSeatLayoutBinding(@NonNull View rootView, @NonNull View bgBox, @NonNull ImageView bgDecorateBox, @NonNull ShapeableImageView userSeat, @NonNull ImageView emptySeat, @NonNull ImageView appendSeat, @NonNull ImageView friendsTagTypeView, @NonNull TextView levelView, @NonNull TextView dayView, @NonNull TextView nameView) {
        this.rootView = rootView;
        this.bgBox = bgBox;
        this.bgDecorateBox = bgDecorateBox;
        this.userSeat = userSeat;
        this.emptySeat = emptySeat;
        this.appendSeat = appendSeat;
        this.friendsTagTypeView = friendsTagTypeView;
        this.levelView = levelView;
        this.dayView = dayView;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BasePartyRelationshipFriendsSeatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BasePartyRelationshipFriendsSeatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_party_relationship_friends_seat_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasePartyRelationshipFriendsSeatLayoutBinding bind(@NonNull View rootView) {
        View bgBox = ViewBindings.findChildViewById(rootView, R.id.bg_box);
        if (bgBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bg_box));
        }
        ImageView bgDecorateBox = ViewBindings.findChildViewById(rootView, R.id.bg_decorate_box);
        if (bgDecorateBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bg_decorate_box));
        }
        ShapeableImageView userSeat = ViewBindings.findChildViewById(rootView, R.id.user_seat);
        if (userSeat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_seat));
        }
        ImageView emptySeat = ViewBindings.findChildViewById(rootView, R.id.empty_seat);
        if (emptySeat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.empty_seat));
        }
        ImageView appendSeat = ViewBindings.findChildViewById(rootView, R.id.append_seat);
        if (appendSeat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.append_seat));
        }
        ImageView friendsTagTypeView = ViewBindings.findChildViewById(rootView, R.id.friends_tag_type_view);
        if (friendsTagTypeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.friends_tag_type_view));
        }
        TextView levelView = ViewBindings.findChildViewById(rootView, R.id.level_view);
        if (levelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.level_view));
        }
        TextView dayView = ViewBindings.findChildViewById(rootView, R.id.day_view);
        if (dayView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.day_view));
        }
        TextView nameView = ViewBindings.findChildViewById(rootView, R.id.name_view);
        if (nameView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.name_view));
        }
        return new BasePartyRelationshipFriendsSeatLayoutBinding((View) rootView, bgBox, bgDecorateBox, userSeat, emptySeat, appendSeat, friendsTagTypeView, levelView, dayView, nameView);
    }
}
