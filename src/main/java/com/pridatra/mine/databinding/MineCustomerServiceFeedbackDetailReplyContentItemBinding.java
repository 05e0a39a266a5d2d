/*
 * Keeps direct references to the four child views of a reply row whose root is a LinearLayout, so
 * a caller can fill the avatar, time, text and image list without looking them up again. Either
 * inflate overload builds the view tree from R.layout.m0 and passes it to bind. bind finds each
 * child by id in a fixed order and stops at the first one that is missing, and it can also wrap a
 * view that was inflated elsewhere. Only bind creates instances, and each field is set once.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.mine.R;

/** Binding of a reply of a feedback record (MineFeedbackDetailReplyContentViewHolder): who replied (avatar), when, the text and its pictures. */
public final class MineCustomerServiceFeedbackDetailReplyContentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ChatDraweeView ivAvatar;

    @NonNull
    public final TextView tvReplyTime;

    @NonNull
    public final TextView tvReplyContent;

    @NonNull
    public final RecyclerView rvReplyImage;

    private MineCustomerServiceFeedbackDetailReplyContentItemBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvReplyTime, @NonNull TextView tvReplyContent, @NonNull RecyclerView rvReplyImage) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvReplyTime = tvReplyTime;
        this.tvReplyContent = tvReplyContent;
        this.rvReplyImage = rvReplyImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MineCustomerServiceFeedbackDetailReplyContentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MineCustomerServiceFeedbackDetailReplyContentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters that suit it.
        // attachToRoot stays false and the view is added below, so one call serves both attach
        // choices.
        View root = inflater.inflate(R.layout.m0, parent, false);
        // If attachToParent is true and parent is null, addView throws a NullPointerException, so
        // a parent is required whenever attaching is requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MineCustomerServiceFeedbackDetailReplyContentItemBinding bind(@NonNull View rootView) {
        // findChildViewById searches the children of rootView, not rootView itself. A null result
        // means the layout has no view with this id, and the binding cannot be built.
        ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.feedback_reply_avatar);
        if (ivAvatar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_reply_avatar));
        }
        TextView tvReplyTime = ViewBindings.findChildViewById(rootView, R.id.feedback_reply_time);
        if (tvReplyTime == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_reply_time));
        }
        TextView tvReplyContent = ViewBindings.findChildViewById(rootView, R.id.feedback_reply_content);
        if (tvReplyContent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_reply_content));
        }
        RecyclerView rvReplyImage = ViewBindings.findChildViewById(rootView, R.id.feedback_reply_images);
        if (rvReplyImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.feedback_reply_images));
        }
        // The cast requires the layout's root to be a LinearLayout. Any other root type raises a
        // ClassCastException here, and only after all four lookups have passed.
        return new MineCustomerServiceFeedbackDetailReplyContentItemBinding((LinearLayout) rootView, ivAvatar, tvReplyTime, tvReplyContent, rvReplyImage);
    }
}
