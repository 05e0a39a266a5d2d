/*
 * Holds typed references to fifteen views and one nested binding found under a
 * MineUserHeaderInfoLayout root inflated from mine_user_header_info_fragment. Either inflate
 * overload inflates that layout and calls bind. bind checks each id in field order and throws a
 * NullPointerException naming the first one that is missing. The tag area is included as its own
 * layout: bind finds that view by layout_user_tags and wraps it with
 * MineUserHeaderTagsLayoutBinding.bind, so its children are reached through layoutUserTags rather
 * than as fields here.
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
import android.widget.TextView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.mine.widget.profile.MineBrightTextView;
import com.pridatra.mine.widget.profile.MineNationalFlagView;
import com.pridatra.mine.widget.profile.MineOnlineStateView;
import com.pridatra.mine.widget.profile.MineUserHeaderInfoLayout;
import com.pridatra.mine.R;

/** Binding of the profile's header block (MineUserHeaderInfoFragment): avatar, name, badges, bio, flag, online state, id and medals. */
public final class MineUserHeaderInfoFragmentBinding implements ViewBinding {
    /**
     * Kept with its custom type, which getRoot returns as is, so callers get a
     * MineUserHeaderInfoLayout without casting.
     */
    @NonNull
    private final MineUserHeaderInfoLayout rootView;

    /**
     * Plain View bound from m_view_top_anko and checked first in bind.
     */
    @NonNull
    public final View mViewTopAnko;

    /**
     * The view at id avatar must be a UserAvatarView for the assignment in bind to succeed.
     */
    @NonNull
    public final UserAvatarView avatar;

    /**
     * Plain View from m_view_bg, looked up between avatar and the nickname.
     */
    @NonNull
    public final View mViewBg;

    /**
     * Typed MineBrightTextView, so tv_nick_name must use that class.
     */
    @NonNull
    public final MineBrightTextView tvNickName;

    /**
     * The frame found by m_tag_container_layout; the included tag layout is looked up separately
     * by layout_user_tags right after it.
     */
    @NonNull
    public final FrameLayout mTagContainerLayout;

    /**
     * A nested binding rather than a view: bind wraps the view found by layout_user_tags, so the
     * tag views are reached through this object.
     */
    @NonNull
    public final MineUserHeaderTagsLayoutBinding layoutUserTags;

    /**
     * tvBioDesc and tvEditBio are plain TextViews, looked up in that order after the tag binding
     * is built.
     */
    @NonNull
    public final TextView tvBioDesc;

    @NonNull
    public final TextView tvEditBio;

    /**
     * Typed MineNationalFlagView and bound from notional_flag_view.
     */
    @NonNull
    public final MineNationalFlagView notionalFlagView;

    /**
     * onlineDivider, onlineStateView, lastOnlineTimeDivider and tvLastOnlineTime are looked up in
     * this order; the two dividers are plain Views.
     */
    @NonNull
    public final View onlineDivider;

    @NonNull
    public final MineOnlineStateView onlineStateView;

    @NonNull
    public final View lastOnlineTimeDivider;

    @NonNull
    public final TextView tvLastOnlineTime;

    /**
     * tvUserId is followed by ivCopyId, the ImageView found by iv_copy_id; both are required.
     */
    @NonNull
    public final TextView tvUserId;

    @NonNull
    public final ImageView ivCopyId;

    /**
     * The last view checked in bind, a FrameLayout found by m_medal_container.
     */
    @NonNull
    public final FrameLayout mMedalContainer;

    /**
     * Private, so every instance comes from bind with all sixteen arguments non-null; argument
     * order must match the single constructor call in bind.
     */
    private MineUserHeaderInfoFragmentBinding(@NonNull MineUserHeaderInfoLayout rootView, @NonNull View mViewTopAnko, @NonNull UserAvatarView avatar, @NonNull View mViewBg, @NonNull MineBrightTextView tvNickName, @NonNull FrameLayout mTagContainerLayout, @NonNull MineUserHeaderTagsLayoutBinding layoutUserTags, @NonNull TextView tvBioDesc, @NonNull TextView tvEditBio, @NonNull MineNationalFlagView notionalFlagView, @NonNull View onlineDivider, @NonNull MineOnlineStateView onlineStateView, @NonNull View lastOnlineTimeDivider, @NonNull TextView tvLastOnlineTime, @NonNull TextView tvUserId, @NonNull ImageView ivCopyId, @NonNull FrameLayout mMedalContainer) {
        this.rootView = rootView;
        this.mViewTopAnko = mViewTopAnko;
        this.avatar = avatar;
        this.mViewBg = mViewBg;
        this.tvNickName = tvNickName;
        this.mTagContainerLayout = mTagContainerLayout;
        this.layoutUserTags = layoutUserTags;
        this.tvBioDesc = tvBioDesc;
        this.tvEditBio = tvEditBio;
        this.notionalFlagView = notionalFlagView;
        this.onlineDivider = onlineDivider;
        this.onlineStateView = onlineStateView;
        this.lastOnlineTimeDivider = lastOnlineTimeDivider;
        this.tvLastOnlineTime = tvLastOnlineTime;
        this.tvUserId = tvUserId;
        this.ivCopyId = ivCopyId;
        this.mMedalContainer = mMedalContainer;
    }

    @Override
    @NonNull
    public MineUserHeaderInfoLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineUserHeaderInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineUserHeaderInfoFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout's own root with layout params from parent, rather
        // than parent itself; a true flag needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.mine_user_header_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineUserHeaderInfoFragmentBinding bind(@NonNull View rootView) {
        // Each lookup throws at once and writes its own id into the message, so both R.id
        // references in a step must stay alike, for example avatar in both the lookup and the
        // message.
        View mViewTopAnko = ViewBindings.findChildViewById(rootView, R.id.m_view_top_anko);
        if (mViewTopAnko == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_view_top_anko));
        }
        UserAvatarView avatar = ViewBindings.findChildViewById(rootView, R.id.avatar);
        if (avatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatar));
        }
        View mViewBg = ViewBindings.findChildViewById(rootView, R.id.m_view_bg);
        if (mViewBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_view_bg));
        }
        MineBrightTextView tvNickName = ViewBindings.findChildViewById(rootView, R.id.tv_nick_name);
        if (tvNickName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_nick_name));
        }
        FrameLayout mTagContainerLayout = ViewBindings.findChildViewById(rootView, R.id.m_tag_container_layout);
        if (mTagContainerLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_tag_container_layout));
        }
        // The included layout's root is found first as a plain View, so the nested bind below
        // never receives null.
        View layoutUserTagsView = ViewBindings.findChildViewById(rootView, R.id.layout_user_tags);
        if (layoutUserTagsView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layout_user_tags));
        }
        // The nested binding is built in the middle of the sequence, before tv_bio_desc and the
        // later views are checked.
        MineUserHeaderTagsLayoutBinding layoutUserTags = MineUserHeaderTagsLayoutBinding.bind(layoutUserTagsView);
        TextView tvBioDesc = ViewBindings.findChildViewById(rootView, R.id.tv_bio_desc);
        if (tvBioDesc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_bio_desc));
        }
        TextView tvEditBio = ViewBindings.findChildViewById(rootView, R.id.tv_edit_bio);
        if (tvEditBio == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_edit_bio));
        }
        MineNationalFlagView notionalFlagView = ViewBindings.findChildViewById(rootView, R.id.notional_flag_view);
        if (notionalFlagView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notional_flag_view));
        }
        View onlineDivider = ViewBindings.findChildViewById(rootView, R.id.online_divider);
        if (onlineDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.online_divider));
        }
        MineOnlineStateView onlineStateView = ViewBindings.findChildViewById(rootView, R.id.online_state_view);
        if (onlineStateView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.online_state_view));
        }
        View lastOnlineTimeDivider = ViewBindings.findChildViewById(rootView, R.id.last_online_time_divider);
        if (lastOnlineTimeDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.last_online_time_divider));
        }
        TextView tvLastOnlineTime = ViewBindings.findChildViewById(rootView, R.id.tv_last_online_time);
        if (tvLastOnlineTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_last_online_time));
        }
        TextView tvUserId = ViewBindings.findChildViewById(rootView, R.id.tv_user_id);
        if (tvUserId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_user_id));
        }
        ImageView ivCopyId = ViewBindings.findChildViewById(rootView, R.id.iv_copy_id);
        if (ivCopyId == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_copy_id));
        }
        FrameLayout mMedalContainer = ViewBindings.findChildViewById(rootView, R.id.m_medal_container);
        if (mMedalContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.m_medal_container));
        }
        // Reached after all fifteen view lookups and the nested bind; the cast throws
        // ClassCastException if the root is not a MineUserHeaderInfoLayout.
        return new MineUserHeaderInfoFragmentBinding((MineUserHeaderInfoLayout) rootView, mViewTopAnko, avatar, mViewBg, tvNickName, mTagContainerLayout, layoutUserTags, tvBioDesc, tvEditBio, notionalFlagView, onlineDivider, onlineStateView, lastOnlineTimeDivider, tvLastOnlineTime, tvUserId, ivCopyId, mMedalContainer);
    }
}
