package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.message.R;

/** Binding of the official group chat page (OfficialGroupChatActivity): the group's pinned notice and its member count. */
public final class MessageOfficialGroupActivityChatPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final TextView memberCountText;

    @NonNull
    public final RecyclerView messageList;

    /** Where the page puts its bottom input (GroupChatBottomInputFragment). */
    @NonNull
    public final FrameLayout inputContainer;

    private MessageOfficialGroupActivityChatPageBinding(@NonNull LinearLayout rootView, @NonNull TextView noticeText, @NonNull TextView memberCountText, @NonNull RecyclerView messageList, @NonNull FrameLayout inputContainer) {
        this.rootView = rootView;
        this.noticeText = noticeText;
        this.memberCountText = memberCountText;
        this.messageList = messageList;
        this.inputContainer = inputContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageOfficialGroupActivityChatPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageOfficialGroupActivityChatPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_official_group_activity_chat_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageOfficialGroupActivityChatPageBinding bind(@NonNull View rootView) {
        TextView noticeText = ViewBindings.findChildViewById(rootView, R.id.notice_text);
        if (noticeText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notice_text));
        }
        TextView memberCountText = ViewBindings.findChildViewById(rootView, R.id.member_count_text);
        if (memberCountText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.member_count_text));
        }
        RecyclerView messageList = ViewBindings.findChildViewById(rootView, R.id.message_list);
        if (messageList == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_list));
        }
        FrameLayout inputContainer = ViewBindings.findChildViewById(rootView, R.id.message_official_group_input);
        if (inputContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_official_group_input));
        }
        return new MessageOfficialGroupActivityChatPageBinding((LinearLayout) rootView, noticeText, memberCountText, messageList, inputContainer);
    }
}
