/*
 * Gives typed access to the nineteen child views of the chat card layout, which is merged into a
 * caller-supplied ConstraintLayout rather than inflated as its own tree. inflate adds the layout's
 * children straight into that parent and then binds against the same parent, so the parent becomes
 * the binding's root. bind looks up each child in a fixed order and throws on the first one
 * missing, naming its resource. The binding is built only after every lookup succeeds, so a partly
 * filled binding never exists.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.hb.lib.base.widget.BaseCertificationTagView;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.message.R;
import com.pridatra.message.widget.MessageLatestPostView;
import com.pridatra.message.widget.UserPictureForChatCardView;

/** Binding of the chat card (MessageChatCardView): both avatars, the match rate, the partner's tags, texts, pictures and latest post. */
public final class MessageChatCardViewBinding implements ViewBinding {
    /**
     * This is the parent passed to inflate, not a view created by the layout, so it stays owned by
     * the caller.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clContentView;

    @NonNull
    public final View viewBg;

    @NonNull
    public final ChatAvatarView ivOtherAvatar;

    @NonNull
    public final ChatAvatarView ivMineAvatar;

    @NonNull
    public final ProgressBar pbMatch;

    @NonNull
    public final TextView tvMatchRate;

    /**
     * A ConstraintLayout Group sets the visibility of every view it references, so changing it
     * shows or hides several views at once; which views are set in the layout.
     */
    @NonNull
    public final Group groupMatch;

    @NonNull
    public final BaseCertificationTagView realTagView;

    @NonNull
    public final ChatDraweeView ivCountry;

    @NonNull
    public final View viewLineAge;

    @NonNull
    public final TextView tvAge;

    @NonNull
    public final View viewLineJob;

    @NonNull
    public final TextView tvJob;

    @NonNull
    public final TextView tvDocFirst;

    @NonNull
    public final TextView tvDocLast;

    @NonNull
    public final FrameLayout flAlbumView;

    @NonNull
    public final UserPictureForChatCardView userPictureView;

    @NonNull
    public final FrameLayout flPostView;

    @NonNull
    public final MessageLatestPostView viewLatestPost;

    /**
     * Private, so instances come only from bind, after every view has been found.
     */
    private MessageChatCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContentView, @NonNull View viewBg, @NonNull ChatAvatarView ivOtherAvatar, @NonNull ChatAvatarView ivMineAvatar, @NonNull ProgressBar pbMatch, @NonNull TextView tvMatchRate, @NonNull Group groupMatch, @NonNull BaseCertificationTagView realTagView, @NonNull ChatDraweeView ivCountry, @NonNull View viewLineAge, @NonNull TextView tvAge, @NonNull View viewLineJob, @NonNull TextView tvJob, @NonNull TextView tvDocFirst, @NonNull TextView tvDocLast, @NonNull FrameLayout flAlbumView, @NonNull UserPictureForChatCardView userPictureView, @NonNull FrameLayout flPostView, @NonNull MessageLatestPostView viewLatestPost) {
        this.rootView = rootView;
        this.clContentView = clContentView;
        this.viewBg = viewBg;
        this.ivOtherAvatar = ivOtherAvatar;
        this.ivMineAvatar = ivMineAvatar;
        this.pbMatch = pbMatch;
        this.tvMatchRate = tvMatchRate;
        this.groupMatch = groupMatch;
        this.realTagView = realTagView;
        this.ivCountry = ivCountry;
        this.viewLineAge = viewLineAge;
        this.tvAge = tvAge;
        this.viewLineJob = viewLineJob;
        this.tvJob = tvJob;
        this.tvDocFirst = tvDocFirst;
        this.tvDocLast = tvDocLast;
        this.flAlbumView = flAlbumView;
        this.userPictureView = userPictureView;
        this.flPostView = flPostView;
        this.viewLatestPost = viewLatestPost;
    }

    /**
     * Returns the caller's parent, so removing this root removes the whole host and not just the
     * card's views.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views are added to [parent] (a ConstraintLayout). */
    @NonNull
    public static MessageChatCardViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // The two-argument inflate attaches to the non-null parent, which a merge root requires;
        // inflating such a layout without a parent to attach to throws InflateException.
        inflater.inflate(R.layout.message_chat_card_view, parent);
        // Binding against the parent works because the merged views are now among its children;
        // calling inflate twice on one parent adds a second set of views, and each lookup returns
        // the first match it meets.
        return bind(parent);
    }

    @NonNull
    public static MessageChatCardViewBinding bind(@NonNull View rootView) {
        // The field names do not follow the ids (chat_card_content backs clContentView), so it is
        // the layout ids, not the field names, that have to match these lookups.
        ConstraintLayout clContentView = ViewBindings.findChildViewById(rootView, R.id.chat_card_content);
        if (clContentView == null) {
            // Binding stops at the first absent view, so if several are missing only the first in
            // this order is named until it is added.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_content));
        }
        View viewBg = ViewBindings.findChildViewById(rootView, R.id.chat_card_bg_view);
        if (viewBg == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_bg_view));
        }
        // The other and mine avatars share one view type and differ only by id, so swapping those
        // two ids in the layout would bind them reversed without any error.
        ChatAvatarView ivOtherAvatar = ViewBindings.findChildViewById(rootView, R.id.chat_card_other_avatar);
        if (ivOtherAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_other_avatar));
        }
        ChatAvatarView ivMineAvatar = ViewBindings.findChildViewById(rootView, R.id.chat_card_mine_avatar);
        if (ivMineAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_mine_avatar));
        }
        ProgressBar pbMatch = ViewBindings.findChildViewById(rootView, R.id.chat_card_match_progress);
        if (pbMatch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_match_progress));
        }
        TextView tvMatchRate = ViewBindings.findChildViewById(rootView, R.id.chat_card_match_rate);
        if (tvMatchRate == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_match_rate));
        }
        Group groupMatch = ViewBindings.findChildViewById(rootView, R.id.chat_card_match_group);
        if (groupMatch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_match_group));
        }
        BaseCertificationTagView realTagView = ViewBindings.findChildViewById(rootView, R.id.chat_card_real_tag);
        if (realTagView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_real_tag));
        }
        ChatDraweeView ivCountry = ViewBindings.findChildViewById(rootView, R.id.chat_card_country);
        if (ivCountry == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_country));
        }
        // Age and job each have a separate line view bound next to their text view; all four are
        // required, so a layout that drops any of them fails here.
        View viewLineAge = ViewBindings.findChildViewById(rootView, R.id.chat_card_age_line);
        if (viewLineAge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_age_line));
        }
        TextView tvAge = ViewBindings.findChildViewById(rootView, R.id.chat_card_age);
        if (tvAge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_age));
        }
        View viewLineJob = ViewBindings.findChildViewById(rootView, R.id.chat_card_job_line);
        if (viewLineJob == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_job_line));
        }
        TextView tvJob = ViewBindings.findChildViewById(rootView, R.id.chat_card_job);
        if (tvJob == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_job));
        }
        TextView tvDocFirst = ViewBindings.findChildViewById(rootView, R.id.chat_card_doc_first);
        if (tvDocFirst == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_doc_first));
        }
        TextView tvDocLast = ViewBindings.findChildViewById(rootView, R.id.chat_card_doc_last);
        if (tvDocLast == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_doc_last));
        }
        // The album and post frames are bound alongside the views they hold (pictures and latest
        // post), so callers get both the container and its content.
        FrameLayout flAlbumView = ViewBindings.findChildViewById(rootView, R.id.chat_card_album);
        if (flAlbumView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_album));
        }
        UserPictureForChatCardView userPictureView = ViewBindings.findChildViewById(rootView, R.id.chat_card_pictures);
        if (userPictureView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_pictures));
        }
        FrameLayout flPostView = ViewBindings.findChildViewById(rootView, R.id.chat_card_post);
        if (flPostView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_post));
        }
        MessageLatestPostView viewLatestPost = ViewBindings.findChildViewById(rootView, R.id.chat_card_latest_post);
        if (viewLatestPost == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.chat_card_latest_post));
        }
        // The cast needs the root, here the parent given to inflate, to be a ConstraintLayout.
        // Arguments are positional, and several share a type (five TextViews, three Views, two
        // avatars, two FrameLayouts), so swapped arguments would compile and bind the wrong views.
        return new MessageChatCardViewBinding((ConstraintLayout) rootView, clContentView, viewBg, ivOtherAvatar, ivMineAvatar, pbMatch, tvMatchRate, groupMatch, realTagView, ivCountry, viewLineAge, tvAge, viewLineJob, tvJob, tvDocFirst, tvDocLast, flAlbumView, userPictureView, flPostView, viewLatestPost);
    }
}
