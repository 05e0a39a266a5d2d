/*
 * Binds the chat page layout to typed references to its FrameLayout root and six child views: the
 * fragment container, the title bar, the platform broadcast bar, the PAG view for the intimacy
 * upgrade animation, the gift animation container and the gift image. The inflate overloads
 * inflate layout j and hand the root to bind, which finds the six views in a fixed order and
 * throws a NullPointerException naming the first one missing. The constructor is public, so a
 * binding can also be built from views a caller already holds, in which case no lookup or check
 * runs.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.chatroom.api.view.PlatformBroadcastView;
import com.pridatra.message.R;
import com.pridatra.message.widget.chat.MessageChatTitleBar;
import org.libpag.PAGView;

/**
 * Binding of the chat page (MessageChatActivity): its title bar, the container of the chat fragment, the gift and intimacy animation layers and the platform broadcast bar.
 */
public final class MessageActivityNewChatMsgBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The container that receives the chat fragment; it is a required view, so bind fails if the
   * layout lacks it.
   */
  @NonNull
  public final FrameLayout chatFragmentContainer;

  @NonNull
  public final MessageChatTitleBar titleBar;

  @NonNull
  public final PlatformBroadcastView broadcastView;

  /**
   * A PAGView from libpag, bound like any other required view; bind throws if the layout has no
   * view with its id.
   */
  @NonNull
  public final PAGView pagIntimateUpgrade;

  @NonNull
  public final FrameLayout giftAnimationContainer;

  /**
   * The image inside the gift animation layers; like the container above it, it must be present
   * for bind to return.
   */
  @NonNull
  public final AppCompatImageView ivGiftAnimation;

  /**
   * Does no checks of its own: the views passed in are stored as they are, so keeping them
   * non-null is up to a direct caller.
   */
  public MessageActivityNewChatMsgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout chatFragmentContainer,
      @NonNull MessageChatTitleBar titleBar,
      @NonNull PlatformBroadcastView broadcastView,
      @NonNull PAGView pagIntimateUpgrade,
      @NonNull FrameLayout giftAnimationContainer,
      @NonNull AppCompatImageView ivGiftAnimation) {
    this.rootView = rootView;
    this.chatFragmentContainer = chatFragmentContainer;
    this.titleBar = titleBar;
    this.broadcastView = broadcastView;
    this.pagIntimateUpgrade = pagIntimateUpgrade;
    this.giftAnimationContainer = giftAnimationContainer;
    this.ivGiftAnimation = ivGiftAnimation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityNewChatMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params until the caller adds it to a
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityNewChatMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand below when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityNewChatMsgBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the view being looked up, so breaking out leaves the first missing
    // one for the message; for example, a layout without the title bar breaks with id at
    // R.id.message_chat_title_bar, and the four later views are never looked up.
    missingId: {
      id = R.id.message_chat_fragment_container;
      FrameLayout chatFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentContainer == null) {
        break missingId;
      }

      id = R.id.message_chat_title_bar;
      MessageChatTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.message_chat_broadcast_view;
      PlatformBroadcastView broadcastView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastView == null) {
        break missingId;
      }

      id = R.id.message_chat_pag_intimate_upgrade;
      PAGView pagIntimateUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (pagIntimateUpgrade == null) {
        break missingId;
      }

      id = R.id.message_chat_gift_animation_container;
      FrameLayout giftAnimationContainer = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimationContainer == null) {
        break missingId;
      }

      id = R.id.message_chat_iv_gift_animation;
      AppCompatImageView ivGiftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivGiftAnimation == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root must be a FrameLayout, or the
      // cast throws.
      return new MessageActivityNewChatMsgBinding((FrameLayout) rootView, chatFragmentContainer, titleBar, broadcastView, pagIntimateUpgrade, giftAnimationContainer, ivGiftAnimation);
    }
    // The resource name of the id makes the error readable instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
