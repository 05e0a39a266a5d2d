/*
 * Binds a second room list row layout, also rooted at a ConstraintLayout, to fifteen required
 * children, including a content layout, an avatar, drawee and icon images, a level view and five
 * text views. inflate builds the row, and bind looks the children up in a fixed order, throwing on
 * the first one absent. The root itself also serves as containerLayout. The constructor adds
 * thirteen alias fields that name the same view objects a second time.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;

public final class ChatroomListItemNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView iconImageThree;

  @NonNull
  public final DynamicTextView dynamicTextOne;

  @NonNull
  public final DynamicTextView dynamicTextView2;

  @NonNull
  public final DynamicTextView dynamicTextView3;

  @NonNull
  public final DynamicTextView dynamicTextView4;

  @NonNull
  public final DynamicTextView dynamicTextView5;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final ChatDraweeView draweeViewOne;

  @NonNull
  public final ChatDraweeView draweeViewTwo;

  @NonNull
  public final ChatDraweeView draweeViewThree;

  @NonNull
  public final AppCompatImageView iconImageOne;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final AppCompatImageView iconImageTwo;

  @NonNull
  public final ChatRoomLevelView levelView;

  /** The names the followed-room holder uses for these views. */
  @NonNull
  public final DynamicTextView tvIconTagText;

  @NonNull
  public final DynamicTextView tvHeaderTitle;

  @NonNull
  public final DynamicTextView tvTotalNum;

  @NonNull
  public final DynamicTextView tvNickName;

  @NonNull
  public final DynamicTextView tvRoomTitle;

  @NonNull
  public final ChatAvatarView ivAvatar;

  @NonNull
  public final ChatDraweeView ivCover;

  @NonNull
  public final ChatDraweeView ivFrame;

  @NonNull
  public final ChatDraweeView ivFlagCountry;

  @NonNull
  public final AppCompatImageView mIvTagIcon;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final ShapeableImageView ivTagRight;

  @NonNull
  public final ChatRoomLevelView partyLevelView;

  /**
   * Parameter order differs from field order: containerLayout comes eleventh, after levelView, and
   * the text views come last. Many parameters share a type, so an argument in the wrong slot still
   * compiles and only shows up as the wrong view behind a field.
   */
  public ChatroomListItemNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ChatAvatarView avatarView,
      @NonNull ChatDraweeView draweeViewOne, @NonNull ChatDraweeView draweeViewTwo,
      @NonNull ChatDraweeView draweeViewThree, @NonNull AppCompatImageView iconImageOne,
      @NonNull ShapeableImageView shapeImage, @NonNull AppCompatImageView iconImageTwo,
      @NonNull ChatRoomLevelView levelView, @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatImageView iconImageThree, @NonNull DynamicTextView dynamicTextOne,
      @NonNull DynamicTextView dynamicTextView2, @NonNull DynamicTextView dynamicTextView3,
      @NonNull DynamicTextView dynamicTextView4, @NonNull DynamicTextView dynamicTextView5) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.iconImageThree = iconImageThree;
    this.dynamicTextOne = dynamicTextOne;
    this.dynamicTextView2 = dynamicTextView2;
    this.dynamicTextView3 = dynamicTextView3;
    this.dynamicTextView4 = dynamicTextView4;
    this.dynamicTextView5 = dynamicTextView5;
    this.contentLayout = contentLayout;
    this.avatarView = avatarView;
    this.draweeViewOne = draweeViewOne;
    this.draweeViewTwo = draweeViewTwo;
    this.draweeViewThree = draweeViewThree;
    this.iconImageOne = iconImageOne;
    this.shapeImage = shapeImage;
    this.iconImageTwo = iconImageTwo;
    this.levelView = levelView;
    // Aliases point at the same objects as the numbered fields, so writes through either name
    // reach one view. For example, tvRoomTitle is dynamicTextView5 and ivCover is draweeViewOne.
    this.tvIconTagText = dynamicTextOne;
    this.tvHeaderTitle = dynamicTextView2;
    this.tvTotalNum = dynamicTextView3;
    this.tvNickName = dynamicTextView4;
    this.tvRoomTitle = dynamicTextView5;
    this.ivAvatar = avatarView;
    this.ivCover = draweeViewOne;
    this.ivFrame = draweeViewTwo;
    this.ivFlagCountry = draweeViewThree;
    this.mIvTagIcon = iconImageThree;
    this.ivLock = iconImageOne;
    this.ivTagRight = shapeImage;
    this.partyLevelView = levelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so bind receives its own root. addView then attaches it only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.e3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so only that view's id is reported. For example, if the
      // avatar and every text view are missing, the message names the avatar's id because the
      // avatar is checked second.
      id = R.id.D0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.v2;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      // Several ids here are also used by the list-item binding under other names. R.id.q3 is
      // draweeViewTwo there but draweeViewOne here, and R.id.O3 and R.id.R3 shift the same way, so
      // numbered names do not match between the two classes.
      id = R.id.q3;
      ChatDraweeView draweeViewOne = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewOne == null) {
        break missingId;
      }

      id = R.id.O3;
      ChatDraweeView draweeViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewTwo == null) {
        break missingId;
      }

      id = R.id.R3;
      ChatDraweeView draweeViewThree = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewThree == null) {
        break missingId;
      }

      id = R.id.s4;
      AppCompatImageView iconImageOne = ViewBindings.findChildViewById(rootView, id);
      if (iconImageOne == null) {
        break missingId;
      }

      id = R.id.B5;
      ShapeableImageView shapeImage = ViewBindings.findChildViewById(rootView, id);
      if (shapeImage == null) {
        break missingId;
      }

      id = R.id.h9;
      AppCompatImageView iconImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconImageTwo == null) {
        break missingId;
      }

      id = R.id.Xc;
      ChatRoomLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      // The container is the root itself, cast here and not looked up, because the child lookup
      // only searches below the root. The cast assumes the layout's root is a ConstraintLayout and
      // throws ClassCastException otherwise.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // R.id.Vd is iconImageThree in both list bindings, but only this one aliases it as
      // mIvTagIcon.
      id = R.id.Vd;
      AppCompatImageView iconImageThree = ViewBindings.findChildViewById(rootView, id);
      if (iconImageThree == null) {
        break missingId;
      }

      id = R.id.ng;
      DynamicTextView dynamicTextOne = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextOne == null) {
        break missingId;
      }

      id = R.id.Vg;
      DynamicTextView dynamicTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextView2 == null) {
        break missingId;
      }

      id = R.id.eh;
      DynamicTextView dynamicTextView3 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextView3 == null) {
        break missingId;
      }

      id = R.id.gh;
      DynamicTextView dynamicTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextView4 == null) {
        break missingId;
      }

      id = R.id.Th;
      DynamicTextView dynamicTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextView5 == null) {
        break missingId;
      }

      // containerLayout is passed twice, as the binding's root and as the container, so getRoot()
      // and containerLayout return the same view.
      return new ChatroomListItemNewBinding(containerLayout, contentLayout, avatarView,
          draweeViewOne, draweeViewTwo, draweeViewThree, iconImageOne, shapeImage, iconImageTwo,
          levelView, containerLayout, iconImageThree, dynamicTextOne, dynamicTextView2,
          dynamicTextView3, dynamicTextView4, dynamicTextView5);
    }
    // Reached only through a break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
