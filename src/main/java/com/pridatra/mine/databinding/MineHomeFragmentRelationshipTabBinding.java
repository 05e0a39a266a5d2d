/*
 * Binds the sixteen child views of the relationship tab layout to typed final fields under a
 * FrameLayout root. inflate creates the tree detached, adds it to parent only on request, and
 * passes the root to bind. bind looks each id up in a fixed order, throws a NullPointerException
 * naming the first id that is absent, and only then casts the root and builds the binding. Several
 * fields are typed plain View, so those ids may sit on views of any class, while the rest must
 * match the class declared for them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatra.common.api.widget.PartyRelationShipSoulmateSeatView;
import com.pridatra.mine.R;

/** Binding of the profile's relationship tab (RelationShipTabFragment): the soulmate seats over their wall picture, then the friends' grid. */
public final class MineHomeFragmentRelationshipTabBinding implements ViewBinding {
    /**
     * getRoot returns this FrameLayout with its concrete type, narrowing the View that ViewBinding
     * declares.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bgView;

    @NonNull
    public final ImageView ivSolemateBg;

    @NonNull
    public final LinearLayout columnLayout;

    @NonNull
    public final ImageView ivRelationshipRule;

    @NonNull
    public final ImageView relationShipStoreImageView;

    @NonNull
    public final ImageView soulmateImageView;

    /**
     * leftAvatarBox and rightAvatarBox share the PartyRelationShipSoulmateSeatView class from
     * com.pridatra.common.api.widget, so the same calls work on either seat.
     */
    @NonNull
    public final PartyRelationShipSoulmateSeatView leftAvatarBox;

    /**
     * Typed as plain View, so the layout may use any view class for solemate_line without breaking
     * bind.
     */
    @NonNull
    public final View solemateLine;

    @NonNull
    public final PartyRelationShipSoulmateSeatView rightAvatarBox;

    @NonNull
    public final FrameLayout soulmateDayGroup;

    /**
     * Also a plain View: any view class with the id soulmate_day_bg_view satisfies bind.
     */
    @NonNull
    public final View soulmateDayBgView;

    @NonNull
    public final TextView soulmateDayView;

    @NonNull
    public final TextView soulmateLevelView;

    @NonNull
    public final TextView hideTipView;

    /**
     * Only the reference is kept here; no adapter or layout manager is set in this class.
     */
    @NonNull
    public final RecyclerView rvFriends;

    /**
     * A plain View that bind still requires, so removing space_bind_ship from the layout makes
     * bind throw.
     */
    @NonNull
    public final View spaceBindShip;

    /**
     * Private, so instances come only from bind, after every argument has been found non-null.
     */
    private MineHomeFragmentRelationshipTabBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView, @NonNull ImageView ivSolemateBg, @NonNull LinearLayout columnLayout, @NonNull ImageView ivRelationshipRule, @NonNull ImageView relationShipStoreImageView, @NonNull ImageView soulmateImageView, @NonNull PartyRelationShipSoulmateSeatView leftAvatarBox, @NonNull View solemateLine, @NonNull PartyRelationShipSoulmateSeatView rightAvatarBox, @NonNull FrameLayout soulmateDayGroup, @NonNull View soulmateDayBgView, @NonNull TextView soulmateDayView, @NonNull TextView soulmateLevelView, @NonNull TextView hideTipView, @NonNull RecyclerView rvFriends, @NonNull View spaceBindShip) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.ivSolemateBg = ivSolemateBg;
        this.columnLayout = columnLayout;
        this.ivRelationshipRule = ivRelationshipRule;
        this.relationShipStoreImageView = relationShipStoreImageView;
        this.soulmateImageView = soulmateImageView;
        this.leftAvatarBox = leftAvatarBox;
        this.solemateLine = solemateLine;
        this.rightAvatarBox = rightAvatarBox;
        this.soulmateDayGroup = soulmateDayGroup;
        this.soulmateDayBgView = soulmateDayBgView;
        this.soulmateDayView = soulmateDayView;
        this.soulmateLevelView = soulmateLevelView;
        this.hideTipView = hideTipView;
        this.rvFriends = rvFriends;
        this.spaceBindShip = spaceBindShip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineHomeFragmentRelationshipTabBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): the root comes back without a parent and
        // must be attached by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineHomeFragmentRelationshipTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so root is the layout's FrameLayout rather than
        // parent, and parent, if given, only supplies layout params. A true attachToParent with a
        // null parent makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.mine_home_fragment_relationship_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineHomeFragmentRelationshipTabBinding bind(@NonNull View rootView) {
        // Lookups run in field order and each throws at once. For example, if both hide_tip_view
        // and rv_friends are missing, the message names hide_tip_view because it is checked first.
        ImageView bgView = ViewBindings.findChildViewById(rootView, R.id.bg_view);
        if (bgView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bg_view));
        }
        ImageView ivSolemateBg = ViewBindings.findChildViewById(rootView, R.id.iv_solemate_bg);
        if (ivSolemateBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_solemate_bg));
        }
        LinearLayout columnLayout = ViewBindings.findChildViewById(rootView, R.id.column_layout);
        if (columnLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.column_layout));
        }
        ImageView ivRelationshipRule = ViewBindings.findChildViewById(rootView, R.id.iv_relationship_rule);
        if (ivRelationshipRule == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_relationship_rule));
        }
        ImageView relationShipStoreImageView = ViewBindings.findChildViewById(rootView, R.id.relation_ship_store_image_view);
        if (relationShipStoreImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.relation_ship_store_image_view));
        }
        ImageView soulmateImageView = ViewBindings.findChildViewById(rootView, R.id.soulmate_image_view);
        if (soulmateImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.soulmate_image_view));
        }
        // The seat views must be PartyRelationShipSoulmateSeatView instances. A view of another
        // class with this id fails the typed assignment with ClassCastException instead of the
        // missing-view NullPointerException.
        PartyRelationShipSoulmateSeatView leftAvatarBox = ViewBindings.findChildViewById(rootView, R.id.left_avatar_box);
        if (leftAvatarBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.left_avatar_box));
        }
        View solemateLine = ViewBindings.findChildViewById(rootView, R.id.solemate_line);
        if (solemateLine == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.solemate_line));
        }
        PartyRelationShipSoulmateSeatView rightAvatarBox = ViewBindings.findChildViewById(rootView, R.id.right_avatar_box);
        if (rightAvatarBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.right_avatar_box));
        }
        // Like every lookup here, this one starts from rootView, not from soulmateDayGroup, so
        // bind does not depend on which container in the layout holds the day and level views.
        FrameLayout soulmateDayGroup = ViewBindings.findChildViewById(rootView, R.id.soulmate_day_group);
        if (soulmateDayGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.soulmate_day_group));
        }
        View soulmateDayBgView = ViewBindings.findChildViewById(rootView, R.id.soulmate_day_bg_view);
        if (soulmateDayBgView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.soulmate_day_bg_view));
        }
        TextView soulmateDayView = ViewBindings.findChildViewById(rootView, R.id.soulmate_day_view);
        if (soulmateDayView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.soulmate_day_view));
        }
        TextView soulmateLevelView = ViewBindings.findChildViewById(rootView, R.id.soulmate_level_view);
        if (soulmateLevelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.soulmate_level_view));
        }
        TextView hideTipView = ViewBindings.findChildViewById(rootView, R.id.hide_tip_view);
        if (hideTipView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hide_tip_view));
        }
        RecyclerView rvFriends = ViewBindings.findChildViewById(rootView, R.id.rv_friends);
        if (rvFriends == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rv_friends));
        }
        View spaceBindShip = ViewBindings.findChildViewById(rootView, R.id.space_bind_ship);
        if (spaceBindShip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.space_bind_ship));
        }
        // The FrameLayout cast runs only after all sixteen lookups succeed, so a wrong root type
        // surfaces as ClassCastException, not as a missing-view error.
        return new MineHomeFragmentRelationshipTabBinding((FrameLayout) rootView, bgView, ivSolemateBg, columnLayout, ivRelationshipRule, relationShipStoreImageView, soulmateImageView, leftAvatarBox, solemateLine, rightAvatarBox, soulmateDayGroup, soulmateDayBgView, soulmateDayView, soulmateLevelView, hideTipView, rvFriends, spaceBindShip);
    }
}
