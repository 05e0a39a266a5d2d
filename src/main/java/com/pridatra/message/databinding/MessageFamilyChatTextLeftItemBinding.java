/*
 * Binds the R.layout.e2 item layout to typed references for its root LinearLayout and ten required
 * children, two of them MessageEmojiTextViews. Both inflate overloads end in bind, which can also
 * take an already inflated root. bind resolves the children by id in a fixed order and throws on
 * the first missing one, so a binding it returns never holds a null field.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.ui.family.view.FamilyUserInfoView;
import com.pridatra.message.ui.holder.widget.MessageEmojiTextView;

/**
 * All fields are public and final and set once in the constructor, so bind has to track the e2
 * layout's ids and view types.
 */
public final class MessageFamilyChatTextLeftItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind casts the root and stores it under both names.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final LinearLayout bodyContainer;

  @NonNull
  public final MessageEmojiTextView messageText;

  @NonNull
  public final ConstraintLayout bubbleLayout;

  @NonNull
  public final DynamicTextView nameText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Typed as plain View, so any view class found under ra satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ChatDraweeView avatarPhoto;

  @NonNull
  public final MessageEmojiTextView replyText;

  @NonNull
  public final FamilyUserInfoView userInfo;

  @NonNull
  public final UserAvatarView avatar;

  /**
   * Assigns the arguments unchecked; messageText and replyText share a type, so their order here
   * and in bind must agree.
   */
  public MessageFamilyChatTextLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull LinearLayout bodyContainer,
      @NonNull MessageEmojiTextView messageText, @NonNull ConstraintLayout bubbleLayout,
      @NonNull DynamicTextView nameText, @NonNull ConstraintLayout contentLayout,
      @NonNull View divider, @NonNull ChatDraweeView avatarPhoto,
      @NonNull MessageEmojiTextView replyText, @NonNull FamilyUserInfoView userInfo,
      @NonNull UserAvatarView avatar) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.bodyContainer = bodyContainer;
    this.messageText = messageText;
    this.bubbleLayout = bubbleLayout;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.avatarPhoto = avatarPhoto;
    this.replyText = replyText;
    this.userInfo = userInfo;
    this.avatar = avatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyChatTextLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFamilyChatTextLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for LayoutParams; false stops the inflater from attaching the view
    // itself.
    View root = inflater.inflate(R.layout.e2, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes addView throw NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyChatTextLeftItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child
      // lookup.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.f1;
      LinearLayout bodyContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyContainer == null) {
        break missingId;
      }

      id = R.id.h1;
      MessageEmojiTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.i1;
      // i1 is a ConstraintLayout here but a LinearLayout named contentContainer in the InviteRight
      // binding; each binding works only on its own layout.
      ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.z1;
      DynamicTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.qa;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.ra;
      // Any view under ra passes, since no narrower type is cast.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.sa;
      ChatDraweeView avatarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (avatarPhoto == null) {
        break missingId;
      }

      id = R.id.ta;
      // Same id family as qa, ra and sa above; a null here after those three succeeded still
      // reports ta alone.
      MessageEmojiTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.Gf;
      FamilyUserInfoView userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.Mf;
      UserAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the root is passed both as rootView and as
      // contentRoot.
      return new MessageFamilyChatTextLeftItemBinding((LinearLayout) rootView, contentRoot,
          bodyContainer, messageText, bubbleLayout, nameText, contentLayout, divider, avatarPhoto,
          replyText, userInfo, avatar);
    }
    // Reached only by a break, with id holding the first failed lookup in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
