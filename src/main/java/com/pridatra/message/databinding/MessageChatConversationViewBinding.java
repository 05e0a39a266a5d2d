/*
 * Gives typed access to the fourteen child views of a conversation row: icon, texts, time, badge,
 * online marker and several tag views. The second inflate creates its own ConstraintLayout and
 * inflates the layout into it as children. Only then does it optionally add that container to the
 * parent, so the parent's layout params play no part in inflation. bind finds each child in order,
 * throws on the first one absent, and wraps them with the container as root.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.hb.lib.base.widget.VipTagView;
import com.pridatra.message.widget.MessageConversationTagView;
import com.pridatra.message.widget.MessageIntimacyTagView;
import com.pridatra.message.R;

/** Binding of a conversation row (MessageConversationView, which the layout is merged into): avatar, name, last message, time, unread badge and the partner's tags. */
public final class MessageChatConversationViewBinding implements ViewBinding {
    /**
     * In the inflate path this is the container created there, not a view from the layout file.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView desc;

    @NonNull
    public final ImageView descLogo;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView tvBadge;

    @NonNull
    public final View online;

    @NonNull
    public final VipTagView vipTag;

    @NonNull
    public final ImageView officialGroupView;

    /**
     * The four MessageConversationTagView fields differ only by id, so swapping two of those ids
     * in the layout swaps the fields without any error.
     */
    @NonNull
    public final MessageConversationTagView userTag;

    @NonNull
    public final MessageConversationTagView relationTag;

    @NonNull
    public final MessageConversationTagView badgeTag;

    @NonNull
    public final MessageConversationTagView extraTag;

    @NonNull
    public final MessageIntimacyTagView intimateTag;

    /**
     * Private, reached only through bind once all fourteen views are found. Arguments are
     * positional and several share a type (four TextViews, three ImageViews, four tag views), so a
     * swapped pair would compile and bind the wrong views.
     */
    private MessageChatConversationViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logo, @NonNull TextView title, @NonNull TextView desc, @NonNull ImageView descLogo, @NonNull TextView time, @NonNull TextView tvBadge, @NonNull View online, @NonNull VipTagView vipTag, @NonNull ImageView officialGroupView, @NonNull MessageConversationTagView userTag, @NonNull MessageConversationTagView relationTag, @NonNull MessageConversationTagView badgeTag, @NonNull MessageConversationTagView extraTag, @NonNull MessageIntimacyTagView intimateTag) {
        this.rootView = rootView;
        this.logo = logo;
        this.title = title;
        this.desc = desc;
        this.descLogo = descLogo;
        this.time = time;
        this.tvBadge = tvBadge;
        this.online = online;
        this.vipTag = vipTag;
        this.officialGroupView = officialGroupView;
        this.userTag = userTag;
        this.relationTag = relationTag;
        this.badgeTag = badgeTag;
        this.extraTag = extraTag;
        this.intimateTag = intimateTag;
    }

    /**
     * Returns the container rather than a view from the layout, so placing the row elsewhere means
     * adding this root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageChatConversationViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageChatConversationViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The container is built with the inflater's context so it shares that context with the
        // views inflated into it.
        ConstraintLayout root = new ConstraintLayout(inflater.getContext());
        // With attachToRoot true the layout's top views are added into the new container, which
        // works whether or not the layout's top element is a merge, and the container is what is
        // kept.
        inflater.inflate(R.layout.T, root, true);
        // The container had no parent during inflation, so addView gives it the parent's default
        // layout params; a true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageChatConversationViewBinding bind(@NonNull View rootView) {
        // Lookups walk the root's children in order and return the first match, so the root must
        // be the container that holds a single copy of the layout.
        ImageView logo = ViewBindings.findChildViewById(rootView, R.id.conversation_logo);
        if (logo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_logo));
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.conversation_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_title));
        }
        TextView desc = ViewBindings.findChildViewById(rootView, R.id.conversation_desc);
        if (desc == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_desc));
        }
        ImageView descLogo = ViewBindings.findChildViewById(rootView, R.id.conversation_desc_logo);
        if (descLogo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_desc_logo));
        }
        TextView time = ViewBindings.findChildViewById(rootView, R.id.conversation_time);
        if (time == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_time));
        }
        TextView tvBadge = ViewBindings.findChildViewById(rootView, R.id.conversation_badge);
        if (tvBadge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_badge));
        }
        // online is bound as a plain View, so only View methods such as visibility are available
        // without a cast.
        View online = ViewBindings.findChildViewById(rootView, R.id.conversation_online);
        if (online == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_online));
        }
        VipTagView vipTag = ViewBindings.findChildViewById(rootView, R.id.conversation_vip_tag);
        if (vipTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_vip_tag));
        }
        ImageView officialGroupView = ViewBindings.findChildViewById(rootView, R.id.conversation_official_group);
        if (officialGroupView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_official_group));
        }
        MessageConversationTagView userTag = ViewBindings.findChildViewById(rootView, R.id.conversation_user_tag);
        if (userTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_user_tag));
        }
        MessageConversationTagView relationTag = ViewBindings.findChildViewById(rootView, R.id.conversation_relation_tag);
        if (relationTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_relation_tag));
        }
        MessageConversationTagView badgeTag = ViewBindings.findChildViewById(rootView, R.id.conversation_badge_tag);
        if (badgeTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_badge_tag));
        }
        MessageConversationTagView extraTag = ViewBindings.findChildViewById(rootView, R.id.conversation_extra_tag);
        if (extraTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_extra_tag));
        }
        // The intimacy tag has its own view type, distinct from the four conversation tags, so
        // callers reach it through that class.
        MessageIntimacyTagView intimateTag = ViewBindings.findChildViewById(rootView, R.id.conversation_intimate_tag);
        if (intimateTag == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.conversation_intimate_tag));
        }
        // The cast needs a ConstraintLayout root, which the inflate path always supplies; views
        // given to bind directly must also be one.
        return new MessageChatConversationViewBinding((ConstraintLayout) rootView, logo, title, desc, descLogo, time, tvBadge, online, vipTag, officialGroupView, userTag, relationTag, badgeTag, extraTag, intimateTag);
    }
}
