/*
 * Gives the chat settings screen typed references to eleven views under its LinearLayout root,
 * each resolved once. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so every existing binding holds non-null views for all fields. Field names
 * do not always mirror the ids: each id carries a message_setting_ prefix and several are
 * shortened. For example, userInfoLayout comes from message_setting_user_info and
 * deleteConversationLayout from message_setting_delete. The class keeps no state beyond these
 * references.
 */
package com.pridatra.message.databinding;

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
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;

/** Binding of the chat settings page (MessageSettingActivity): the partner's row, search, intimacy, pin, delete, blacklist, report and follow. */
public final class MessageActivitySettingBinding implements ViewBinding {
    /**
     * Root returned by getRoot; typed LinearLayout because bind casts the given view to it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from message_setting_user_info; it is a separate view from avatarView and
     * nicknameText, which are looked up by their own ids.
     */
    @NonNull
    public final LinearLayout userInfoLayout;

    @NonNull
    public final UserAvatarView avatarView;

    @NonNull
    public final TextView nicknameText;

    /**
     * Bound from message_setting_follow as a TextView; any button look comes from the layout, not
     * from this class.
     */
    @NonNull
    public final TextView followButton;

    @NonNull
    public final LinearLayout searchMessageLayout;

    @NonNull
    public final LinearLayout intimacyLayout;

    /**
     * Bound from message_setting_pin as a plain ImageView; this binding keeps no on/off value for
     * it.
     */
    @NonNull
    public final ImageView pinSwitch;

    @NonNull
    public final LinearLayout deleteConversationLayout;

    @NonNull
    public final LinearLayout blacklistLayout;

    /**
     * Label bound from message_setting_blacklist_text, a different id from the blacklistLayout
     * row; bind looks up the row first.
     */
    @NonNull
    public final TextView blacklistText;

    @NonNull
    public final LinearLayout reportLayout;

    /**
     * Private, so instances come only from bind after every lookup has succeeded.
     */
    private MessageActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout userInfoLayout, @NonNull UserAvatarView avatarView, @NonNull TextView nicknameText, @NonNull TextView followButton, @NonNull LinearLayout searchMessageLayout, @NonNull LinearLayout intimacyLayout, @NonNull ImageView pinSwitch, @NonNull LinearLayout deleteConversationLayout, @NonNull LinearLayout blacklistLayout, @NonNull TextView blacklistText, @NonNull LinearLayout reportLayout) {
        this.rootView = rootView;
        this.userInfoLayout = userInfoLayout;
        this.avatarView = avatarView;
        this.nicknameText = nicknameText;
        this.followButton = followButton;
        this.searchMessageLayout = searchMessageLayout;
        this.intimacyLayout = intimacyLayout;
        this.pinSwitch = pinSwitch;
        this.deleteConversationLayout = deleteConversationLayout;
        this.blacklistLayout = blacklistLayout;
        this.blacklistText = blacklistText;
        this.reportLayout = reportLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes have no container to resolve
     * against and are dropped.
     */
    @NonNull
    public static MessageActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so bind receives the inflated root rather than parent; addView
     * then attaches it by hand. Passing attachToParent true requires a non-null parent.
     */
    @NonNull
    public static MessageActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the eleven ids in field order and throws on the first absent one. For example, a
     * layout lacking both message_setting_pin and message_setting_report reports
     * message_setting_pin. Lookups go by id through all descendants, so moving a view into a
     * nested group needs no change here, but renaming a view's id or changing its class does.
     */
    @NonNull
    public static MessageActivitySettingBinding bind(@NonNull View rootView) {
        LinearLayout userInfoLayout = ViewBindings.findChildViewById(rootView, R.id.message_setting_user_info);
        if (userInfoLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_user_info));
        }
        UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, R.id.message_setting_avatar);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_avatar));
        }
        TextView nicknameText = ViewBindings.findChildViewById(rootView, R.id.message_setting_nickname);
        if (nicknameText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_nickname));
        }
        TextView followButton = ViewBindings.findChildViewById(rootView, R.id.message_setting_follow);
        if (followButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_follow));
        }
        LinearLayout searchMessageLayout = ViewBindings.findChildViewById(rootView, R.id.message_setting_search);
        if (searchMessageLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_search));
        }
        LinearLayout intimacyLayout = ViewBindings.findChildViewById(rootView, R.id.message_setting_intimacy);
        if (intimacyLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_intimacy));
        }
        ImageView pinSwitch = ViewBindings.findChildViewById(rootView, R.id.message_setting_pin);
        if (pinSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_pin));
        }
        LinearLayout deleteConversationLayout = ViewBindings.findChildViewById(rootView, R.id.message_setting_delete);
        if (deleteConversationLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_delete));
        }
        LinearLayout blacklistLayout = ViewBindings.findChildViewById(rootView, R.id.message_setting_blacklist);
        if (blacklistLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_blacklist));
        }
        TextView blacklistText = ViewBindings.findChildViewById(rootView, R.id.message_setting_blacklist_text);
        if (blacklistText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_blacklist_text));
        }
        LinearLayout reportLayout = ViewBindings.findChildViewById(rootView, R.id.message_setting_report);
        if (reportLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_setting_report));
        }
        // Fails with ClassCastException if the root of message_activity_setting is no longer a
        // LinearLayout; getRoot's return type would have to change with it.
        return new MessageActivitySettingBinding((LinearLayout) rootView, userInfoLayout, avatarView, nicknameText, followButton, searchMessageLayout, intimacyLayout, pinSwitch, deleteConversationLayout, blacklistLayout, blacklistText, reportLayout);
    }
}
