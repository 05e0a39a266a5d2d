/*
 * Binds the half-screen chat layout to typed references to its FrameLayout root and four child
 * views: the area outside the sheet, the sheet's background image, the title bar and the fragment
 * container. The inflate overloads inflate layout k and hand the root to bind, which looks the
 * views up in that order and throws a NullPointerException naming the first one missing. The
 * constructor is public and stores whatever views it is given without checks.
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

import com.pridatra.message.R;
import com.pridatra.message.widget.chat.MessageChatTitleBar;

/**
 * Binding of the half-screen chat (HalfScreenMessageChatActivity): the dimmed area above the sheet
 * (a tap closes it), the sheet's background picture, its title bar and the container of the chat
 * fragment.
 */
public final class MessageActivityNewSimpleChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a plain View, since bind needs only its id and no subclass.
   */
  @NonNull
  public final View outsideView;

  /**
   * The background picture of the sheet, an AppCompatImageView; required, like the other views.
   */
  @NonNull
  public final AppCompatImageView chatBgView;

  @NonNull
  public final MessageChatTitleBar titleBar;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * A direct caller must pass non-null views itself, since nothing here checks them.
   */
  public MessageActivityNewSimpleChatBinding(@NonNull FrameLayout rootView, @NonNull View outsideView,
      @NonNull AppCompatImageView chatBgView, @NonNull MessageChatTitleBar titleBar,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.outsideView = outsideView;
    this.chatBgView = chatBgView;
    this.titleBar = titleBar;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityNewSimpleChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no parent layout params until added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityNewSimpleChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attachToParent true adds the
    // root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityNewSimpleChatBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view; a
    // layout without the title bar, for example, reports R.id.message_simple_chat_title_bar and
    // never looks up the fragment container.
    missingId: {
      id = R.id.message_simple_chat_outside;
      View outsideView = ViewBindings.findChildViewById(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.message_simple_chat_bg;
      AppCompatImageView chatBgView = ViewBindings.findChildViewById(rootView, id);
      if (chatBgView == null) {
        break missingId;
      }

      id = R.id.message_simple_chat_title_bar;
      MessageChatTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.message_simple_chat_fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new MessageActivityNewSimpleChatBinding((FrameLayout) rootView, outsideView, chatBgView, titleBar, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
