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

/** Binding of the soulmate seat (PartyRelationShipSoulmateSeatView, which inflates the layout into itself): the user's avatar or the empty seat, and the name. */
public final class BasePartyRelationshipSeatLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ShapeableImageView userSeat;

    @NonNull
    public final ImageView emptySeat;

    @NonNull
    public final TextView seatName;

    private BasePartyRelationshipSeatLayoutBinding(@NonNull View rootView, @NonNull ShapeableImageView userSeat, @NonNull ImageView emptySeat, @NonNull TextView seatName) {
        this.rootView = rootView;
        this.userSeat = userSeat;
        this.emptySeat = emptySeat;
        this.seatName = seatName;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BasePartyRelationshipSeatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BasePartyRelationshipSeatLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_party_relationship_seat_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BasePartyRelationshipSeatLayoutBinding bind(@NonNull View rootView) {
        ShapeableImageView userSeat = ViewBindings.findChildViewById(rootView, R.id.user_seat);
        if (userSeat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.user_seat));
        }
        ImageView emptySeat = ViewBindings.findChildViewById(rootView, R.id.empty_seat);
        if (emptySeat == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.empty_seat));
        }
        TextView seatName = ViewBindings.findChildViewById(rootView, R.id.seat_name);
        if (seatName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.seat_name));
        }
        return new BasePartyRelationshipSeatLayoutBinding((View) rootView, userSeat, emptySeat, seatName);
    }
}
