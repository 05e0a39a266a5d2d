/*
 * Maps the views of layout chatroom_list_newbie_user_item onto final fields so that a row can be
 * filled without repeated id lookups. Callers either inflate the layout through one of the two
 * inflate overloads, which both end in bind, or pass an already inflated root to bind directly.
 * bind resolves eleven child views by id under the root and builds the instance through the
 * private constructor, so every field is set once and is never null afterwards. A layout that
 * lacks any of these ids fails inside bind with a NullPointerException naming that id, instead of
 * failing later when the row is drawn.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.view.ChatRoomFamilyTagView;
import com.pridatra.chatroom.view.ChatRoomRoleView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;
import com.pridatra.chatroom.R;

/** Binding of a row of the newcomers tab (ChatRoomNewbieViewHolder). */
public final class ChatroomListNewbieUserItemBinding implements ViewBinding {
    /**
     * Private and read only through getRoot; bind casts the inflated root to LinearLayout, so the
     * layout's top element must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView avatar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final GenderView genderView;

    @NonNull
    public final TribeBadgeView tribeBadgeView;

    @NonNull
    public final ChatRoomFamilyTagView familyTagView;

    @NonNull
    public final TribeTalentStarView talentStarView;

    @NonNull
    public final ChatRoomRoleView memberRoleView;

    @NonNull
    public final WealthLevelView wealthLevelView;

    @NonNull
    public final CharmLevelView charmLevelView;

    @NonNull
    public final ImageView partyMicStatus;

    @NonNull
    public final ImageView mIvNewbie;

    /**
     * Private, so bind is the only way to get an instance, and every argument reaching here has
     * already passed its null check.
     */
    private ChatroomListNewbieUserItemBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView avatar, @NonNull TextView tvNickname, @NonNull GenderView genderView, @NonNull TribeBadgeView tribeBadgeView, @NonNull ChatRoomFamilyTagView familyTagView, @NonNull TribeTalentStarView talentStarView, @NonNull ChatRoomRoleView memberRoleView, @NonNull WealthLevelView wealthLevelView, @NonNull CharmLevelView charmLevelView, @NonNull ImageView partyMicStatus, @NonNull ImageView mIvNewbie) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.tvNickname = tvNickname;
        this.genderView = genderView;
        this.tribeBadgeView = tribeBadgeView;
        this.familyTagView = familyTagView;
        this.talentStarView = talentStarView;
        this.memberRoleView = memberRoleView;
        this.wealthLevelView = wealthLevelView;
        this.charmLevelView = charmLevelView;
        this.partyMicStatus = partyMicStatus;
        this.mIvNewbie = mIvNewbie;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the same view that was passed to bind; after inflate it is the freshly inflated
        // row root, which the caller attaches or hands to a list.
        return rootView;
    }

    @NonNull
    public static ChatroomListNewbieUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root gets no layout params from a parent and the
        // caller must attach it itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatroomListNewbieUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater uses parent only to build layout params for the
        // root; attaching happens separately below. When attachToParent is true, parent must be
        // non-null, otherwise addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.chatroom_list_newbie_user_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if bind throws for a missing id, the root has already been
        // added to parent.
        return bind(root);
    }

    @NonNull
    public static ChatroomListNewbieUserItemBinding bind(@NonNull View rootView) {
        // Lookups run in field order and each throws at once, so when several ids are missing only
        // the first one in this order is reported; avatar is reported before tvNickname.
        ChatDraweeView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar == null) {
            // getResourceName returns the name in package:type/entry form, so the message ends in
            // id/avatar, and a maintainer can match it against the layout file.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatar));
        }
        TextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tvNickname);
        if (tvNickname == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tvNickname));
        }
        GenderView genderView = ViewBindings.findChildViewById(rootView, R.id.genderView);
        if (genderView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.genderView));
        }
        TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, R.id.tribeBadgeView);
        if (tribeBadgeView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tribeBadgeView));
        }
        ChatRoomFamilyTagView familyTagView = ViewBindings.findChildViewById(rootView, R.id.familyTagView);
        if (familyTagView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.familyTagView));
        }
        TribeTalentStarView talentStarView = ViewBindings.findChildViewById(rootView, R.id.talentStarView);
        if (talentStarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.talentStarView));
        }
        ChatRoomRoleView memberRoleView = ViewBindings.findChildViewById(rootView, R.id.memberRoleView);
        if (memberRoleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.memberRoleView));
        }
        WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, R.id.wealthLevelView);
        if (wealthLevelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.wealthLevelView));
        }
        CharmLevelView charmLevelView = ViewBindings.findChildViewById(rootView, R.id.charmLevelView);
        if (charmLevelView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.charmLevelView));
        }
        ImageView partyMicStatus = ViewBindings.findChildViewById(rootView, R.id.partyMicStatus);
        if (partyMicStatus == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.partyMicStatus));
        }
        ImageView mIvNewbie = ViewBindings.findChildViewById(rootView, R.id.mIvNewbie);
        if (mIvNewbie == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mIvNewbie));
        }
        // The cast comes after all eleven lookups, so a root that is not a LinearLayout throws
        // ClassCastException only once every id has been found.
        return new ChatroomListNewbieUserItemBinding((LinearLayout) rootView, avatar, tvNickname, genderView, tribeBadgeView, familyTagView, talentStarView, memberRoleView, wealthLevelView, charmLevelView, partyMicStatus, mIvNewbie);
    }
}
