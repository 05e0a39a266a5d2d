/*
 * Maps layout n3, the online user row, onto fifteen final child-view fields plus a private
 * LinearLayout root. The two inflate overloads inflate n3 and pass the root to bind, and bind may
 * also be called directly on a view that is already inflated. bind resolves the ids one by one in
 * field order, throwing a NullPointerException that names the first missing id, then hands every
 * view to the private constructor. Each field is therefore assigned exactly once and is non-null
 * for the lifetime of the instance, which lets a view holder keep one binding per row and refill
 * it on reuse.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.view.ChatRoomFamilyTagView;
import com.pridatra.chatroom.view.ChatRoomRoleView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;
import com.pridatra.chatroom.R;

/** Binding of a row of the online tab (ChatRoomUserViewHolder). */
public final class ChatroomListOnlineUserItemBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind casts the root, so n3's top element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView position;

    @NonNull
    public final ChatAvatarView avatar;

    @NonNull
    public final TextView nickName;

    @NonNull
    public final GenderView genderView;

    @NonNull
    public final TribeBadgeView badge;

    @NonNull
    public final ChatRoomFamilyTagView familyTag;

    @NonNull
    public final TribeTalentStarView talentStar;

    @NonNull
    public final ChatRoomRoleView memberRoleView;

    @NonNull
    public final WealthLevelView wealthLevel;

    @NonNull
    public final CharmLevelView charmLevel;

    @NonNull
    public final ImageView partyMicStatus;

    @NonNull
    public final ImageView mIvNewbie;

    @NonNull
    public final TextView contributionNum;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final ImageView more;

    /**
     * Private, so instances come only from bind, after all fifteen lookups have passed their null
     * checks.
     */
    private ChatroomListOnlineUserItemBinding(@NonNull LinearLayout rootView, @NonNull TextView position, @NonNull ChatAvatarView avatar, @NonNull TextView nickName, @NonNull GenderView genderView, @NonNull TribeBadgeView badge, @NonNull ChatRoomFamilyTagView familyTag, @NonNull TribeTalentStarView talentStar, @NonNull ChatRoomRoleView memberRoleView, @NonNull WealthLevelView wealthLevel, @NonNull CharmLevelView charmLevel, @NonNull ImageView partyMicStatus, @NonNull ImageView mIvNewbie, @NonNull TextView contributionNum, @NonNull TextView tvValue, @NonNull ImageView more) {
        this.rootView = rootView;
        this.position = position;
        this.avatar = avatar;
        this.nickName = nickName;
        this.genderView = genderView;
        this.badge = badge;
        this.familyTag = familyTag;
        this.talentStar = talentStar;
        this.memberRoleView = memberRoleView;
        this.wealthLevel = wealthLevel;
        this.charmLevel = charmLevel;
        this.partyMicStatus = partyMicStatus;
        this.mIvNewbie = mIvNewbie;
        this.contributionNum = contributionNum;
        this.tvValue = tvValue;
        this.more = more;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the view given to bind, not a copy found again by id.
        return rootView;
    }

    @NonNull
    public static ChatroomListOnlineUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attach, so the returned root has no layout params from a
        // parent until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatroomListOnlineUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attachToParent is true, so parent only
        // supplies layout params here; attaching is done by addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.n3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, the root has already been added to parent when attachToParent was true.
        return bind(root);
    }

    @NonNull
    public static ChatroomListOnlineUserItemBinding bind(@NonNull View rootView) {
        // Each lookup throws as soon as its view is missing, so only the first missing id in this
        // order appears in the message; with both position and more missing, the message names
        // position.
        TextView position = ViewBindings.findChildViewById(rootView, R.id.position);
        if (position == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.position));
        }
        // findChildViewById returns the type of the variable it is assigned to, so if the view
        // under R.id.avatar is not a ChatAvatarView, this assignment throws ClassCastException
        // instead of returning null.
        ChatAvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatar));
        }
        TextView nickName = ViewBindings.findChildViewById(rootView, R.id.nickName);
        if (nickName == null) {
            // getResourceName gives package:type/entry, so the message ends in id/nickName and can
            // be matched against n3.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nickName));
        }
        GenderView genderView = ViewBindings.findChildViewById(rootView, R.id.genderView);
        if (genderView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.genderView));
        }
        TribeBadgeView badge = ViewBindings.findChildViewById(rootView, R.id.badge);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.badge));
        }
        ChatRoomFamilyTagView familyTag = ViewBindings.findChildViewById(rootView, R.id.familyTag);
        if (familyTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.familyTag));
        }
        TribeTalentStarView talentStar = ViewBindings.findChildViewById(rootView, R.id.talentStar);
        if (talentStar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.talentStar));
        }
        ChatRoomRoleView memberRoleView = ViewBindings.findChildViewById(rootView, R.id.memberRoleView);
        if (memberRoleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.memberRoleView));
        }
        WealthLevelView wealthLevel = ViewBindings.findChildViewById(rootView, R.id.wealthLevel);
        if (wealthLevel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wealthLevel));
        }
        CharmLevelView charmLevel = ViewBindings.findChildViewById(rootView, R.id.charmLevel);
        if (charmLevel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.charmLevel));
        }
        ImageView partyMicStatus = ViewBindings.findChildViewById(rootView, R.id.partyMicStatus);
        if (partyMicStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.partyMicStatus));
        }
        ImageView mIvNewbie = ViewBindings.findChildViewById(rootView, R.id.mIvNewbie);
        if (mIvNewbie == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mIvNewbie));
        }
        // The ids are resolved under the root of this layout only, so contributionNum and tvValue
        // must both exist in n3 even if a caller leaves them hidden.
        TextView contributionNum = ViewBindings.findChildViewById(rootView, R.id.contributionNum);
        if (contributionNum == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contributionNum));
        }
        TextView tvValue = ViewBindings.findChildViewById(rootView, R.id.tvValue);
        if (tvValue == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvValue));
        }
        ImageView more = ViewBindings.findChildViewById(rootView, R.id.more);
        if (more == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.more));
        }
        // The LinearLayout cast comes last, so a root of another type fails with
        // ClassCastException only after every id has been found.
        return new ChatroomListOnlineUserItemBinding((LinearLayout) rootView, position, avatar, nickName, genderView, badge, familyTag, talentStar, memberRoleView, wealthLevel, charmLevel, partyMicStatus, mIvNewbie, contributionNum, tvValue, more);
    }
}
