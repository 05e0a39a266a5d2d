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
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.DynamicHbTextView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;
import com.pridatra.chatroom.view.ChatRoomHallAllUserView;
import com.pridatra.tribe.api.view.TribeBadgeView;

/**
 * Binds a room list row whose root is a ConstraintLayout to typed references for its sixteen
 * required children: drawee and icon images, a level view, a tribe badge, two text views, a
 * ChatRoomHallAllUserView and a nested content layout. inflate builds the row and passes it to
 * bind, which finds each child by id in a fixed order and throws on the first absent one. The
 * constructor also fills nine extra fields that are second names for some of those same views, so
 * one view object can be reached under two names.
 */
public final class ChatroomListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView draweeViewOne;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ChatDraweeView draweeViewTwo;

  @NonNull
  public final ChatDraweeView draweeViewThree;

  @NonNull
  public final ChatDraweeView draweeViewFour;

  @NonNull
  public final AppCompatImageView iconImageOne;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final ChatDraweeView draweeViewFive;

  @NonNull
  public final ChatDraweeView draweeViewSix;

  @NonNull
  public final AppCompatImageView iconImageTwo;

  @NonNull
  public final ChatRoomLevelView levelView;

  @NonNull
  public final AppCompatImageView iconImageThree;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final DynamicHbTextView dynamicHbTextView;

  @NonNull
  public final DynamicTextView dynamicTextView;

  @NonNull
  public final ChatRoomHallAllUserView hallAllUserView;

  /** The names the party row's holder uses for these views. */
  @NonNull
  public final ChatDraweeView cdvCommon;

  /**
   * ivFlagCountry is draweeViewThree, the view found under R.id.O3. In the new list-item binding,
   * the field with this name points at the view under R.id.R3 instead.
   */
  @NonNull
  public final ChatDraweeView ivFlagCountry;

  @NonNull
  public final ChatDraweeView ivThemeFrame;

  /**
   * Here mIvTagIcon is a ChatDraweeView (draweeViewSix). The field with this name in the new
   * list-item binding is an AppCompatImageView, so the two fields are not interchangeable.
   */
  @NonNull
  public final ChatDraweeView mIvTagIcon;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivThemeTag;

  @NonNull
  public final ShapeableImageView ivTagRight;

  @NonNull
  public final ChatRoomLevelView partyLevelView;

  @NonNull
  public final DynamicHbTextView tvIconTagText;

  /**
   * The alias fields are not parameters; they are copied from the matching arguments at the end.
   * If two same-typed views are passed in swapped order, each field is swapped together with its
   * alias, and nothing checks for it.
   */
  public ChatroomListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatDraweeView draweeViewOne, @NonNull ConstraintLayout contentLayout,
      @NonNull ChatDraweeView draweeViewTwo, @NonNull ChatDraweeView draweeViewThree,
      @NonNull ChatDraweeView draweeViewFour, @NonNull AppCompatImageView iconImageOne,
      @NonNull ShapeableImageView shapeImage, @NonNull ChatDraweeView draweeViewFive,
      @NonNull ChatDraweeView draweeViewSix, @NonNull AppCompatImageView iconImageTwo,
      @NonNull ChatRoomLevelView levelView, @NonNull AppCompatImageView iconImageThree,
      @NonNull TribeBadgeView tribeBadgeView, @NonNull DynamicHbTextView dynamicHbTextView,
      @NonNull DynamicTextView dynamicTextView, @NonNull ChatRoomHallAllUserView hallAllUserView) {
    this.rootView = rootView;
    this.draweeViewOne = draweeViewOne;
    this.contentLayout = contentLayout;
    this.draweeViewTwo = draweeViewTwo;
    this.draweeViewThree = draweeViewThree;
    this.draweeViewFour = draweeViewFour;
    this.iconImageOne = iconImageOne;
    this.shapeImage = shapeImage;
    this.draweeViewFive = draweeViewFive;
    this.draweeViewSix = draweeViewSix;
    this.iconImageTwo = iconImageTwo;
    this.levelView = levelView;
    this.iconImageThree = iconImageThree;
    this.tribeBadgeView = tribeBadgeView;
    this.dynamicHbTextView = dynamicHbTextView;
    this.dynamicTextView = dynamicTextView;
    this.hallAllUserView = hallAllUserView;
    // Each alias refers to the same object as its source field, not a copy, so setting text or an
    // image through either name changes one view. For example, cdvCommon == draweeViewOne holds
    // after construction.
    this.cdvCommon = draweeViewOne;
    this.ivFlagCountry = draweeViewThree;
    this.ivThemeFrame = draweeViewFive;
    this.mIvTagIcon = draweeViewSix;
    this.ivLock = iconImageOne;
    this.ivThemeTag = iconImageTwo;
    this.ivTagRight = shapeImage;
    this.partyLevelView = levelView;
    this.tvIconTagText = dynamicHbTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so the returned view is the root that bind expects. The
    // parent, if any, only supplies layout params at this point.
    View root = inflater.inflate(R.layout.d3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are resolved in this order, and the first null stops the block with id left on
      // that view. For example, if the level view and the tribe badge are both missing, only the
      // level view's id is reported.
      id = R.id.L;
      ChatDraweeView draweeViewOne = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewOne == null) {
        break missingId;
      }

      // contentLayout is a ConstraintLayout found below the root. It is a separate view from
      // rootView, even though both have the same type.
      id = R.id.D0;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.q3;
      ChatDraweeView draweeViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewTwo == null) {
        break missingId;
      }

      id = R.id.O3;
      ChatDraweeView draweeViewThree = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewThree == null) {
        break missingId;
      }

      id = R.id.R3;
      ChatDraweeView draweeViewFour = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewFour == null) {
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

      id = R.id.E5;
      ChatDraweeView draweeViewFive = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewFive == null) {
        break missingId;
      }

      id = R.id.H5;
      ChatDraweeView draweeViewSix = ViewBindings.findChildViewById(rootView, id);
      if (draweeViewSix == null) {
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

      id = R.id.Vd;
      AppCompatImageView iconImageThree = ViewBindings.findChildViewById(rootView, id);
      if (iconImageThree == null) {
        break missingId;
      }

      // R.id.We is the same id the aristocrat user item binding uses for its tribe badge.
      id = R.id.We;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.ng;
      DynamicHbTextView dynamicHbTextView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicHbTextView == null) {
        break missingId;
      }

      id = R.id.Th;
      DynamicTextView dynamicTextView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextView == null) {
        break missingId;
      }

      id = R.id.Rk;
      ChatRoomHallAllUserView hallAllUserView = ViewBindings.findChildViewById(rootView, id);
      if (hallAllUserView == null) {
        break missingId;
      }

      // Reaching this return means all sixteen lookups succeeded. The nine alias fields are filled
      // inside the constructor from these arguments.
      return new ChatroomListItemBinding((ConstraintLayout) rootView, draweeViewOne, contentLayout,
          draweeViewTwo, draweeViewThree, draweeViewFour, iconImageOne, shapeImage, draweeViewFive,
          draweeViewSix, iconImageTwo, levelView, iconImageThree, tribeBadgeView, dynamicHbTextView,
          dynamicTextView, hallAllUserView);
    }
    // Only reached through a break; id still holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
