/*
 * Binds a bottom strip layout with a LinearLayout root and five required children: an activity
 * banner, a minimized audio view, a limited-time gift view, a next-unread view and a call float
 * view. Both inflate overloads inflate without attaching, optionally add the result to the parent,
 * then hand it to bind. bind looks up the children one at a time in a fixed order and builds the
 * binding only when all five are found; otherwise it throws naming the first missing id.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.ChatRoomMinimizeAudioView;
import com.hb.lib.base.widget.IntimacyLimitTimeGiftSmallView;
import com.hb.lib.base.widget.OperateActivityBannerView;
import com.pridatra.message.R;
import com.pridatra.message.widget.NextUnReadView;
import com.pridatra.message.widget.RtcCallFloatView;

public final class MessageActivityChatMsgViewstubBottomEnterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final OperateActivityBannerView operateActivityBannerView;

    @NonNull
    public final ChatRoomMinimizeAudioView chatRoomMinimizeAudioView;

    @NonNull
    public final IntimacyLimitTimeGiftSmallView intimacyLimitTimeGiftSmallView;

    @NonNull
    public final NextUnReadView nextUnReadView;

    @NonNull
    public final RtcCallFloatView rtcCallFloatView;

    public MessageActivityChatMsgViewstubBottomEnterBinding(@NonNull LinearLayout rootView,
            @NonNull OperateActivityBannerView operateActivityBannerView,
            @NonNull ChatRoomMinimizeAudioView chatRoomMinimizeAudioView,
            @NonNull IntimacyLimitTimeGiftSmallView intimacyLimitTimeGiftSmallView,
            @NonNull NextUnReadView nextUnReadView, @NonNull RtcCallFloatView rtcCallFloatView) {
        this.rootView = rootView;
        this.operateActivityBannerView = operateActivityBannerView;
        this.chatRoomMinimizeAudioView = chatRoomMinimizeAudioView;
        this.intimacyLimitTimeGiftSmallView = intimacyLimitTimeGiftSmallView;
        this.nextUnReadView = nextUnReadView;
        this.rtcCallFloatView = rtcCallFloatView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageActivityChatMsgViewstubBottomEnterBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller must add getRoot() to a
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageActivityChatMsgViewstubBottomEnterBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent here only supplies layout params; the view is attached in the next step
        // if asked, so bind always receives the inflated root.
        View root = inflater.inflate(R.layout.c, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageActivityChatMsgViewstubBottomEnterBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run B, E0, k4, j9, Qa, each nested inside the success of the one before.
        // Example: if B and E0 are found but k4 is not, id still holds R.id.k4 when the block
        // breaks, and the exception names that entry.
        missingId: {
            id = R.id.B;
            OperateActivityBannerView operateActivityBannerView = (OperateActivityBannerView) ViewBindings.findChildViewById(
                    rootView, id);
            if (operateActivityBannerView != null) {
                id = R.id.E0;
                ChatRoomMinimizeAudioView chatRoomMinimizeAudioView = (ChatRoomMinimizeAudioView) ViewBindings.findChildViewById(
                        rootView, id);
                if (chatRoomMinimizeAudioView != null) {
                    id = R.id.k4;
                    IntimacyLimitTimeGiftSmallView intimacyLimitTimeGiftSmallView = (IntimacyLimitTimeGiftSmallView) ViewBindings.findChildViewById(
                            rootView, id);
                    if (intimacyLimitTimeGiftSmallView != null) {
                        id = R.id.j9;
                        NextUnReadView nextUnReadView = (NextUnReadView) ViewBindings.findChildViewById(rootView, id);
                        if (nextUnReadView != null) {
                            id = R.id.Qa;
                            RtcCallFloatView rtcCallFloatView = (RtcCallFloatView) ViewBindings.findChildViewById(rootView, id);
                            if (rtcCallFloatView != null) {
                                // The cast to LinearLayout throws ClassCastException if the root
                                // is another type, but only after all five children were found.
                                return new MessageActivityChatMsgViewstubBottomEnterBinding(
                                        (LinearLayout) rootView, operateActivityBannerView,
                                        chatRoomMinimizeAudioView, intimacyLimitTimeGiftSmallView,
                                        nextUnReadView, rtcCallFloatView);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Resolved only on failure, so a successful bind never touches resources.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
