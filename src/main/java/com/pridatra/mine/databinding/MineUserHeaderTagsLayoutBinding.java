/*
 * Wraps the ConstraintLayout that holds the profile header's badge views and exposes each one as a
 * typed, non-null final field. Its only entry point is bind. It takes a root that is already
 * inflated, looks up thirteen children by id in a fixed order and passes them with the root to the
 * private constructor. No inflate method is offered, so whoever calls bind must have built the
 * layout first, for instance as an included part of a larger tree. Fields are set once, so views
 * swapped into the tree later are not seen.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.api.view.NewTitleView;
import com.pridatra.mine.widget.profile.MineBrightTextView;
import com.pridatra.mine.widget.profile.MineCommandoFlagView;
import com.pridatra.mine.widget.profile.MineOfficialTagView;
import com.pridatra.mine.widget.profile.MineTribeTagView;
import com.pridatra.mine.widget.profile.MineVipTagView;
import com.pridatra.mine.R;

/** Binding of the header's badge row: the Flow lays out the badges the profile config names. */
public final class MineUserHeaderTagsLayoutBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it, and every other field
     * was found inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Flow is a ConstraintLayout helper, so it is found like any child, but it positions the
     * views it references rather than drawing content of its own.
     */
    @NonNull
    public final Flow tagFlow;

    @NonNull
    public final NewTitleView ivTitleIcon;

    @NonNull
    public final MineVipTagView vipView;

    @NonNull
    public final WealthLevelView wealthLevelView;

    @NonNull
    public final GenderView genderView;

    @NonNull
    public final ImageView ivCoinMerchant;

    @NonNull
    public final MineOfficialTagView officialView;

    @NonNull
    public final ChatDraweeView ivBrightId;

    @NonNull
    public final MineBrightTextView tvBrightId;

    @NonNull
    public final CharmLevelView charmLevelView;

    @NonNull
    public final MineCommandoFlagView commandoFemaleFlagView;

    @NonNull
    public final ImageView tribeTalentView;

    @NonNull
    public final MineTribeTagView tribeTagView;

    /**
     * Only stores references; all checks happen in bind, the one caller in this class, so every
     * argument is already known to be non-null.
     */
    private MineUserHeaderTagsLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull Flow tagFlow, @NonNull NewTitleView ivTitleIcon, @NonNull MineVipTagView vipView, @NonNull WealthLevelView wealthLevelView, @NonNull GenderView genderView, @NonNull ImageView ivCoinMerchant, @NonNull MineOfficialTagView officialView, @NonNull ChatDraweeView ivBrightId, @NonNull MineBrightTextView tvBrightId, @NonNull CharmLevelView charmLevelView, @NonNull MineCommandoFlagView commandoFemaleFlagView, @NonNull ImageView tribeTalentView, @NonNull MineTribeTagView tribeTagView) {
        this.rootView = rootView;
        this.tagFlow = tagFlow;
        this.ivTitleIcon = ivTitleIcon;
        this.vipView = vipView;
        this.wealthLevelView = wealthLevelView;
        this.genderView = genderView;
        this.ivCoinMerchant = ivCoinMerchant;
        this.officialView = officialView;
        this.ivBrightId = ivBrightId;
        this.tvBrightId = tvBrightId;
        this.charmLevelView = charmLevelView;
        this.commandoFemaleFlagView = commandoFemaleFlagView;
        this.tribeTalentView = tribeTalentView;
        this.tribeTagView = tribeTagView;
    }

    /**
     * Returns the same instance bind received, typed as ConstraintLayout, so callers can add it to
     * a parent or read its layout params without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup is followed by its own null check, so the first missing id in the order below
     * stops the method and later ids are never looked up. A view whose id matches but whose class
     * differs from the local's type fails with ClassCastException at the assignment, because the
     * generic lookup is cast where its result is stored.
     */
    @NonNull
    public static MineUserHeaderTagsLayoutBinding bind(@NonNull View rootView) {
        // findChildViewById searches the descendants of rootView but not rootView itself, and
        // returns null if rootView is not a ViewGroup; in that case this first check fails and the
        // exception names tag_flow even though the real fault is the root's type.
        Flow tagFlow = ViewBindings.findChildViewById(rootView, R.id.tag_flow);
        if (tagFlow == null) {
            // getResourceName turns the numeric id into its package:type/name form, so the message
            // names the missing view as it appears in resources rather than as a number.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tag_flow));
        }
        NewTitleView ivTitleIcon = ViewBindings.findChildViewById(rootView, R.id.iv_title_icon);
        if (ivTitleIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_title_icon));
        }
        MineVipTagView vipView = ViewBindings.findChildViewById(rootView, R.id.vip_view);
        if (vipView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vip_view));
        }
        WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, R.id.wealth_level_view);
        if (wealthLevelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wealth_level_view));
        }
        GenderView genderView = ViewBindings.findChildViewById(rootView, R.id.gender_view);
        if (genderView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.gender_view));
        }
        ImageView ivCoinMerchant = ViewBindings.findChildViewById(rootView, R.id.iv_coin_merchant);
        if (ivCoinMerchant == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_coin_merchant));
        }
        MineOfficialTagView officialView = ViewBindings.findChildViewById(rootView, R.id.official_view);
        if (officialView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.official_view));
        }
        ChatDraweeView ivBrightId = ViewBindings.findChildViewById(rootView, R.id.iv_bright_id);
        if (ivBrightId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_bright_id));
        }
        MineBrightTextView tvBrightId = ViewBindings.findChildViewById(rootView, R.id.tv_bright_id);
        if (tvBrightId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_bright_id));
        }
        CharmLevelView charmLevelView = ViewBindings.findChildViewById(rootView, R.id.charm_level_view);
        if (charmLevelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.charm_level_view));
        }
        // Like every child here this one is required: a missing one aborts the whole bind, and
        // there are no optional badges in this binding.
        MineCommandoFlagView commandoFemaleFlagView = ViewBindings.findChildViewById(rootView, R.id.commando_female_flag_view);
        if (commandoFemaleFlagView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.commando_female_flag_view));
        }
        ImageView tribeTalentView = ViewBindings.findChildViewById(rootView, R.id.tribe_talent_view);
        if (tribeTalentView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tribe_talent_view));
        }
        MineTribeTagView tribeTagView = ViewBindings.findChildViewById(rootView, R.id.tribe_tag_view);
        if (tribeTagView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tribe_tag_view));
        }
        // The cast comes only after all thirteen lookups succeed, so a root that is a ViewGroup
        // but not a ConstraintLayout passes every check and then fails here with
        // ClassCastException.
        return new MineUserHeaderTagsLayoutBinding((ConstraintLayout) rootView, tagFlow, ivTitleIcon, vipView, wealthLevelView, genderView, ivCoinMerchant, officialView, ivBrightId, tvBrightId, charmLevelView, commandoFemaleFlagView, tribeTalentView, tribeTagView);
    }
}
