/*
 * Binds layout message_fragment_msg_conversation: a LinearLayout root holding a MagicIndicator, an
 * OperateActivityBannerView, a FrameLayout, a ViewPager2 and two floating views. bind looks up the
 * six children in a fixed order: tabs, banner, content frame, pager, float chat, then float party.
 * It throws a NullPointerException at the first one that is absent, naming its id. The constructor
 * is private, so every instance has passed these checks and all six public fields are non-null.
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
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.hb.lib.base.widget.OperateActivityBannerView;
import com.pridatra.message.widget.MessageFloatChatView;
import com.pridatra.message.widget.MessageFloatPartyView;
import net.lucode.hackware.magicindicator.MagicIndicator;
import com.pridatra.message.R;

/** Binding of the messages list (MessageConversationFragment): its tab titles, the operation banner, and the pages with the floating party and match entries over them. */
public final class MessageFragmentMsgConversationBinding implements ViewBinding {
    /**
     * This is private, and getRoot is the only way to reach it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This is a MagicIndicator despite the field name, and it is found by id
     * message_conversation_tabs.
     */
    @NonNull
    public final MagicIndicator tabLayout;

    @NonNull
    public final OperateActivityBannerView bannerView;

    /**
     * This is bound from message_conversation_content. The pager and both floating views are
     * looked up from rootView, not from this frame, so bind does not depend on which of them sit
     * inside it.
     */
    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final ViewPager2 viewPager2;

    @NonNull
    public final MessageFloatChatView floatChatView;

    @NonNull
    public final MessageFloatPartyView floatPartyView;

    /**
     * The constructor is private so every instance comes from bind, with each reference already
     * checked.
     */
    private MessageFragmentMsgConversationBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator tabLayout, @NonNull OperateActivityBannerView bannerView, @NonNull FrameLayout contentLayout, @NonNull ViewPager2 viewPager2, @NonNull MessageFloatChatView floatChatView, @NonNull MessageFloatPartyView floatPartyView) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.bannerView = bannerView;
        this.contentLayout = contentLayout;
        this.viewPager2 = viewPager2;
        this.floatChatView = floatChatView;
        this.floatPartyView = floatPartyView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * This inflates with no parent and no attachment; layout params on the root are not applied by
     * any parent.
     */
    @NonNull
    public static MessageFragmentMsgConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static MessageFragmentMsgConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_fragment_msg_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageFragmentMsgConversationBinding bind(@NonNull View rootView) {
        // This is the first lookup; when several views are missing, only the first failing one is
        // reported.
        MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, R.id.message_conversation_tabs);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_conversation_tabs));
        }
        OperateActivityBannerView bannerView = ViewBindings.findChildViewById(rootView, R.id.message_conversation_banner);
        if (bannerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_conversation_banner));
        }
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.message_conversation_content);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_conversation_content));
        }
        ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, R.id.message_conversation_pager);
        if (viewPager2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_conversation_pager));
        }
        // Both floating views are required as well. A layout that lacks them fails here rather
        // than binding with nulls.
        MessageFloatChatView floatChatView = ViewBindings.findChildViewById(rootView, R.id.message_conversation_float_chat);
        if (floatChatView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_conversation_float_chat));
        }
        MessageFloatPartyView floatPartyView = ViewBindings.findChildViewById(rootView, R.id.message_conversation_float_party);
        if (floatPartyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.message_conversation_float_party));
        }
        // The cast throws ClassCastException unless the root is a LinearLayout.
        return new MessageFragmentMsgConversationBinding((LinearLayout) rootView, tabLayout, bannerView, contentLayout, viewPager2, floatChatView, floatPartyView);
    }
}
