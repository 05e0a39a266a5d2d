/*
 * Holds typed references to the children of the tribe home header, so callers can fill them in
 * without repeated lookups. The only way to build one is bind: the caller supplies an already
 * inflated header root, and bind fetches 33 child views by id in a fixed order. It throws on the
 * first view that is absent, then passes all of them, with the root, to the private constructor.
 * The root is kept private behind getRoot, while the children are public final fields. One child
 * is a ViewStub, so the tree this binding describes changes once that stub is inflated.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hb.lib.base.widget.NotionalFlagView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeMedalView;
import com.pridatra.tribe.view.rank.TribeHomeRankView;
import com.pridatra.tribe.R;

/** Binding of the tribe home's header (cover, avatar, name, badge, flag, id, members, level, talent, notice, rank, medal). */
public final class TribeHomeHeaderLayoutBinding implements ViewBinding {
    /**
     * Private, unlike the child fields and unlike the root fields of the other bindings here.
     * getRoot is the only way out, and it is typed LinearLayout because bind casts the root to
     * that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView mIvCoverBg;

    @NonNull
    public final ImageView mIvAvatar;

    @NonNull
    public final TextView mTvName;

    /**
     * This field, mFlagView, mMedalView and mRankTopView are kept as their own custom classes, so
     * callers use their methods without casting. bind throws ClassCastException if the layout puts
     * another view class under the same id.
     */
    @NonNull
    public final TribeBadgeView mTaillightView;

    @NonNull
    public final NotionalFlagView mFlagView;

    @NonNull
    public final TextView mTvGender;

    @NonNull
    public final TextView mTvId;

    @NonNull
    public final TextView mTvMember;

    @NonNull
    public final ImageView mIvMemberArrow;

    @NonNull
    public final TribeMedalView mMedalView;

    @NonNull
    public final TextView mTvIntroduction;

    @NonNull
    public final ImageView mIvIntroductionArrow;

    @NonNull
    public final LinearLayout clLevel;

    @NonNull
    public final ImageView mIvLevelBg;

    @NonNull
    public final ImageView mIvLevelIcon;

    @NonNull
    public final TextView mTvLevelName;

    /**
     * The current and target point texts are separate from mLevelProgress. Nothing in the binding
     * keeps the texts and the bar consistent with each other.
     */
    @NonNull
    public final TextView mTvCurrentPoints;

    @NonNull
    public final TextView mTvTargetPoints;

    /**
     * ProgressBar clamps setProgress to 0..max. With a max of 100, a value of 130 shows as full
     * and -5 shows as empty.
     */
    @NonNull
    public final ProgressBar mLevelProgress;

    /**
     * Calling inflate on this stub removes the stub from the header, puts its layout in its place
     * and returns that new view. After that, this field still points at the detached stub, and a
     * second inflate on it throws IllegalStateException because it has no parent. The returned
     * view can be wrapped with TribeHomeKeepLevelLayoutBinding.bind when it is that layout's
     * FrameLayout root.
     */
    @NonNull
    public final ViewStub mKeepLevelStub;

    @NonNull
    public final TextView mTvTalentCenter;

    @NonNull
    public final TextView mTvTalent;

    @NonNull
    public final ImageView mIvTalentArrow;

    @NonNull
    public final LinearLayout groupTalent;

    @NonNull
    public final TextView mTvTalentLockTip;

    @NonNull
    public final TextView tvLaterDisband;

    /**
     * The notice container and its icon, text and arrow are fetched one by one. Hiding the
     * container does not take the children out of the lookup, so bind still requires all four.
     */
    @NonNull
    public final LinearLayout mNoticeLayout;

    @NonNull
    public final ImageView mIvNotice;

    @NonNull
    public final TextView mTvNotice;

    @NonNull
    public final ImageView mIvNoticeArrow1;

    @NonNull
    public final TextView tvMemberListCount;

    /**
     * A RecyclerView lays out no rows until a LayoutManager and an adapter are set on it, and the
     * binding sets neither. tvMemberListCount does not follow the list's item count on its own.
     */
    @NonNull
    public final RecyclerView mRvMember;

    @NonNull
    public final TribeHomeRankView mRankTopView;

    /**
     * The parameter order matches the argument list in bind. Swapping two arguments of the same
     * type, such as two of the many TextViews, would still compile but would put views in the
     * wrong fields.
     */
    private TribeHomeHeaderLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView mIvCoverBg, @NonNull ImageView mIvAvatar, @NonNull TextView mTvName, @NonNull TribeBadgeView mTaillightView, @NonNull NotionalFlagView mFlagView, @NonNull TextView mTvGender, @NonNull TextView mTvId, @NonNull TextView mTvMember, @NonNull ImageView mIvMemberArrow, @NonNull TribeMedalView mMedalView, @NonNull TextView mTvIntroduction, @NonNull ImageView mIvIntroductionArrow, @NonNull LinearLayout clLevel, @NonNull ImageView mIvLevelBg, @NonNull ImageView mIvLevelIcon, @NonNull TextView mTvLevelName, @NonNull TextView mTvCurrentPoints, @NonNull TextView mTvTargetPoints, @NonNull ProgressBar mLevelProgress, @NonNull ViewStub mKeepLevelStub, @NonNull TextView mTvTalentCenter, @NonNull TextView mTvTalent, @NonNull ImageView mIvTalentArrow, @NonNull LinearLayout groupTalent, @NonNull TextView mTvTalentLockTip, @NonNull TextView tvLaterDisband, @NonNull LinearLayout mNoticeLayout, @NonNull ImageView mIvNotice, @NonNull TextView mTvNotice, @NonNull ImageView mIvNoticeArrow1, @NonNull TextView tvMemberListCount, @NonNull RecyclerView mRvMember, @NonNull TribeHomeRankView mRankTopView) {
        this.rootView = rootView;
        this.mIvCoverBg = mIvCoverBg;
        this.mIvAvatar = mIvAvatar;
        this.mTvName = mTvName;
        this.mTaillightView = mTaillightView;
        this.mFlagView = mFlagView;
        this.mTvGender = mTvGender;
        this.mTvId = mTvId;
        this.mTvMember = mTvMember;
        this.mIvMemberArrow = mIvMemberArrow;
        this.mMedalView = mMedalView;
        this.mTvIntroduction = mTvIntroduction;
        this.mIvIntroductionArrow = mIvIntroductionArrow;
        this.clLevel = clLevel;
        this.mIvLevelBg = mIvLevelBg;
        this.mIvLevelIcon = mIvLevelIcon;
        this.mTvLevelName = mTvLevelName;
        this.mTvCurrentPoints = mTvCurrentPoints;
        this.mTvTargetPoints = mTvTargetPoints;
        this.mLevelProgress = mLevelProgress;
        this.mKeepLevelStub = mKeepLevelStub;
        this.mTvTalentCenter = mTvTalentCenter;
        this.mTvTalent = mTvTalent;
        this.mIvTalentArrow = mIvTalentArrow;
        this.groupTalent = groupTalent;
        this.mTvTalentLockTip = mTvTalentLockTip;
        this.tvLaterDisband = tvLaterDisband;
        this.mNoticeLayout = mNoticeLayout;
        this.mIvNotice = mIvNotice;
        this.mTvNotice = mTvNotice;
        this.mIvNoticeArrow1 = mIvNoticeArrow1;
        this.tvMemberListCount = tvMemberListCount;
        this.mRvMember = mRvMember;
        this.mRankTopView = mRankTopView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup throws at once instead of using the labeled block the sibling bindings use, with
     * the same effect: views are checked in field order and only the first absent one is named.
     * Nothing here inflates, so the root passed in must already be the inflated header, with its
     * stub not yet inflated.
     */
    @NonNull
    public static TribeHomeHeaderLayoutBinding bind(@NonNull View rootView) {
        // findChildViewById looks among the root's descendants. Its generic result is cast to the
        // declared type on assignment, so an id that sits on a view of another class throws
        // ClassCastException here, not the NullPointerException below.
        ImageView mIvCoverBg = ViewBindings.findChildViewById(rootView, R.id.m_iv_cover_bg);
        if (mIvCoverBg == null) {
            // getResourceName gives the full package:type/entry form, here ending in
            // id/m_iv_cover_bg, so the message names the layout id rather than a raw integer.
            // Every lookup below follows the same pattern.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_cover_bg));
        }
        ImageView mIvAvatar = ViewBindings.findChildViewById(rootView, R.id.m_iv_avatar);
        if (mIvAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_avatar));
        }
        TextView mTvName = ViewBindings.findChildViewById(rootView, R.id.m_tv_name);
        if (mTvName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_name));
        }
        TribeBadgeView mTaillightView = ViewBindings.findChildViewById(rootView, R.id.m_taillight_view);
        if (mTaillightView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_taillight_view));
        }
        NotionalFlagView mFlagView = ViewBindings.findChildViewById(rootView, R.id.m_flag_view);
        if (mFlagView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_flag_view));
        }
        TextView mTvGender = ViewBindings.findChildViewById(rootView, R.id.m_tv_gender);
        if (mTvGender == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_gender));
        }
        TextView mTvId = ViewBindings.findChildViewById(rootView, R.id.m_tv_id);
        if (mTvId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_id));
        }
        TextView mTvMember = ViewBindings.findChildViewById(rootView, R.id.m_tv_member);
        if (mTvMember == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_member));
        }
        ImageView mIvMemberArrow = ViewBindings.findChildViewById(rootView, R.id.m_iv_member_arrow);
        if (mIvMemberArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_member_arrow));
        }
        TribeMedalView mMedalView = ViewBindings.findChildViewById(rootView, R.id.m_medal_view);
        if (mMedalView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_medal_view));
        }
        TextView mTvIntroduction = ViewBindings.findChildViewById(rootView, R.id.m_tv_introduction);
        if (mTvIntroduction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_introduction));
        }
        ImageView mIvIntroductionArrow = ViewBindings.findChildViewById(rootView, R.id.m_iv_introduction_arrow);
        if (mIvIntroductionArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_introduction_arrow));
        }
        // Each view of the level section, from this container down to the progress bar, is
        // required. A header layout without that section cannot be bound at all.
        LinearLayout clLevel = ViewBindings.findChildViewById(rootView, R.id.cl_level);
        if (clLevel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cl_level));
        }
        ImageView mIvLevelBg = ViewBindings.findChildViewById(rootView, R.id.m_iv_level_bg);
        if (mIvLevelBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_level_bg));
        }
        ImageView mIvLevelIcon = ViewBindings.findChildViewById(rootView, R.id.m_iv_level_icon);
        if (mIvLevelIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_level_icon));
        }
        TextView mTvLevelName = ViewBindings.findChildViewById(rootView, R.id.m_tv_level_name);
        if (mTvLevelName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_level_name));
        }
        TextView mTvCurrentPoints = ViewBindings.findChildViewById(rootView, R.id.m_tv_current_points);
        if (mTvCurrentPoints == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_current_points));
        }
        TextView mTvTargetPoints = ViewBindings.findChildViewById(rootView, R.id.m_tv_target_points);
        if (mTvTargetPoints == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_target_points));
        }
        ProgressBar mLevelProgress = ViewBindings.findChildViewById(rootView, R.id.m_level_progress);
        if (mLevelProgress == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_level_progress));
        }
        // Once the stub on this root has been inflated, this lookup yields null, or a view of
        // another class, so a second bind on the same header fails here.
        ViewStub mKeepLevelStub = ViewBindings.findChildViewById(rootView, R.id.m_keep_level_stub);
        if (mKeepLevelStub == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_keep_level_stub));
        }
        TextView mTvTalentCenter = ViewBindings.findChildViewById(rootView, R.id.m_tv_talent_center);
        if (mTvTalentCenter == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_talent_center));
        }
        TextView mTvTalent = ViewBindings.findChildViewById(rootView, R.id.m_tv_talent);
        if (mTvTalent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_talent));
        }
        ImageView mIvTalentArrow = ViewBindings.findChildViewById(rootView, R.id.m_iv_talent_arrow);
        if (mIvTalentArrow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_talent_arrow));
        }
        LinearLayout groupTalent = ViewBindings.findChildViewById(rootView, R.id.group_talent);
        if (groupTalent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.group_talent));
        }
        TextView mTvTalentLockTip = ViewBindings.findChildViewById(rootView, R.id.m_tv_talent_lock_tip);
        if (mTvTalentLockTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_talent_lock_tip));
        }
        TextView tvLaterDisband = ViewBindings.findChildViewById(rootView, R.id.tv_later_disband);
        if (tvLaterDisband == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_later_disband));
        }
        LinearLayout mNoticeLayout = ViewBindings.findChildViewById(rootView, R.id.m_notice_layout);
        if (mNoticeLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_notice_layout));
        }
        ImageView mIvNotice = ViewBindings.findChildViewById(rootView, R.id.m_iv_notice);
        if (mIvNotice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_notice));
        }
        TextView mTvNotice = ViewBindings.findChildViewById(rootView, R.id.m_tv_notice);
        if (mTvNotice == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tv_notice));
        }
        ImageView mIvNoticeArrow1 = ViewBindings.findChildViewById(rootView, R.id.m_iv_notice_arrow1);
        if (mIvNoticeArrow1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_iv_notice_arrow1));
        }
        TextView tvMemberListCount = ViewBindings.findChildViewById(rootView, R.id.tv_member_list_count);
        if (tvMemberListCount == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_member_list_count));
        }
        RecyclerView mRvMember = ViewBindings.findChildViewById(rootView, R.id.m_rv_member);
        if (mRvMember == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_rv_member));
        }
        // The rank view is the last child checked, so an absent one is reported only after all 32
        // earlier lookups have succeeded.
        TribeHomeRankView mRankTopView = ViewBindings.findChildViewById(rootView, R.id.m_rank_top_view);
        if (mRankTopView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_rank_top_view));
        }
        // The root cast runs only after every child has resolved. A header whose root is not a
        // LinearLayout therefore fails late, with ClassCastException.
        return new TribeHomeHeaderLayoutBinding((LinearLayout) rootView, mIvCoverBg, mIvAvatar, mTvName, mTaillightView, mFlagView, mTvGender, mTvId, mTvMember, mIvMemberArrow, mMedalView, mTvIntroduction, mIvIntroductionArrow, clLevel, mIvLevelBg, mIvLevelIcon, mTvLevelName, mTvCurrentPoints, mTvTargetPoints, mLevelProgress, mKeepLevelStub, mTvTalentCenter, mTvTalent, mIvTalentArrow, groupTalent, mTvTalentLockTip, tvLaterDisband, mNoticeLayout, mIvNotice, mTvNotice, mIvNoticeArrow1, tvMemberListCount, mRvMember, mRankTopView);
    }
}
