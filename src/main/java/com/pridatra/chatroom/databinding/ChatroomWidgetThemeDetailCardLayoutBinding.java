/*
 * Binds the theme detail card layout, which inflate merges straight into a caller-supplied parent
 * instead of giving it a root of its own. inflate adds the layout's children to parent and then
 * runs bind on parent itself, so parent becomes getRoot. bind resolves sixteen required child
 * views in a fixed order and passes them to the constructor. The constructor stores each one under
 * a descriptive field and stores fourteen of them again under a second alias name; the two Space
 * views have no alias.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.widget.DynamicHbTextView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

public final class ChatroomWidgetThemeDetailCardLayoutBinding implements ViewBinding {
  /**
   * This is typed View, not a layout class, because it is whatever parent inflate received or
   * whatever view bind was given; nothing casts it.
   */
  @NonNull
  public final View rootView;

  /**
   * headerSpace and bottomSpace have no alias field below, but they are still required, so a
   * layout lacking either one fails bind.
   */
  @NonNull
  public final Space headerSpace;

  @NonNull
  public final AppCompatImageView coverImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeableImageView avatarImageView;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final AppCompatImageView badgeImageView;

  @NonNull
  public final AppCompatImageView markImageView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DynamicTextView titleTextView;

  @NonNull
  public final DynamicTextView subtitleTextView;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final DynamicHbTextView hbTextView;

  @NonNull
  public final DynamicTextView nameTextView;

  @NonNull
  public final DynamicTextView descTextView;

  @NonNull
  public final DynamicTextView countTextView;

  /** The names the theme card (ChatRoomThemeDetailInfoCardView) reads these views by. */
  @NonNull
  public final RecyclerView mAvatarRecyclerView;

  /**
   * Alias fields hold the same instances as the descriptive fields, not copies. For example,
   * mIvAvatar is avatarImageView, so a change made through either name shows through both.
   */
  @NonNull
  public final ShapeableImageView mIvAvatar;

  @NonNull
  public final AppCompatImageView mIvCover;

  @NonNull
  public final AppCompatImageView mIvThemeIcon;

  /**
   * The aliases do not pair up in declaration order: imageThird is markImageView, while
   * inProgressView is badgeImageView. Check the constructor before assuming which view an alias
   * holds.
   */
  @NonNull
  public final AppCompatImageView imageThird;

  @NonNull
  public final AppCompatImageView inProgressView;

  @NonNull
  public final ConstraintLayout mThemeTypeLayout;

  @NonNull
  public final DynamicTextView textFirst;

  @NonNull
  public final DynamicTextView textSecond;

  /**
   * textPlain is nameTextView, and textFourth is labelTextView, the only plain TextView among the
   * text fields.
   */
  @NonNull
  public final DynamicTextView textPlain;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final DynamicTextView textFifth;

  @NonNull
  public final DynamicTextView mTvPeopleNum;

  /**
   * mTvReserve is the same DynamicHbTextView as hbTextView, the only view of that type in the
   * card.
   */
  @NonNull
  public final DynamicHbTextView mTvReserve;

  public ChatroomWidgetThemeDetailCardLayoutBinding(@NonNull View rootView,
      @NonNull Space headerSpace, @NonNull AppCompatImageView coverImageView,
      @NonNull RecyclerView recyclerView, @NonNull ShapeableImageView avatarImageView,
      @NonNull AppCompatImageView iconImageView, @NonNull AppCompatImageView badgeImageView,
      @NonNull AppCompatImageView markImageView, @NonNull Space bottomSpace,
      @NonNull ConstraintLayout contentLayout, @NonNull DynamicTextView titleTextView,
      @NonNull DynamicTextView subtitleTextView, @NonNull TextView labelTextView,
      @NonNull DynamicHbTextView hbTextView, @NonNull DynamicTextView nameTextView,
      @NonNull DynamicTextView descTextView, @NonNull DynamicTextView countTextView) {
    this.rootView = rootView;
    this.headerSpace = headerSpace;
    this.coverImageView = coverImageView;
    this.recyclerView = recyclerView;
    this.avatarImageView = avatarImageView;
    this.iconImageView = iconImageView;
    this.badgeImageView = badgeImageView;
    this.markImageView = markImageView;
    this.bottomSpace = bottomSpace;
    this.contentLayout = contentLayout;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.labelTextView = labelTextView;
    this.hbTextView = hbTextView;
    this.nameTextView = nameTextView;
    this.descTextView = descTextView;
    this.countTextView = countTextView;
    // Each alias is assigned from a constructor parameter. To add a view, add its parameter, its
    // descriptive field and, if needed, an alias assignment here, since every final field must be
    // set in this constructor.
    this.mAvatarRecyclerView = recyclerView;
    this.mIvAvatar = avatarImageView;
    this.mIvCover = coverImageView;
    this.mIvThemeIcon = iconImageView;
    this.imageThird = markImageView;
    this.inProgressView = badgeImageView;
    this.mThemeTypeLayout = contentLayout;
    this.textFirst = titleTextView;
    this.textSecond = subtitleTextView;
    this.textPlain = nameTextView;
    this.textFourth = labelTextView;
    this.textFifth = descTextView;
    this.mTvPeopleNum = countTextView;
    this.mTvReserve = hbTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWidgetThemeDetailCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters. The first missing id breaks out
      // with id still holding it, so the exception below names that view.
      id = R.id.p;
      Space headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      id = R.id.o2;
      AppCompatImageView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.h7;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.Z7;
      ShapeableImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.j8;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.k8;
      AppCompatImageView badgeImageView = ViewBindings.findChildViewById(rootView, id);
      if (badgeImageView == null) {
        break missingId;
      }

      id = R.id.i9;
      AppCompatImageView markImageView = ViewBindings.findChildViewById(rootView, id);
      if (markImageView == null) {
        break missingId;
      }

      id = R.id.ea;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.ia;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sb;
      DynamicTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.zb;
      DynamicTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.Ab;
      TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      id = R.id.Bb;
      DynamicHbTextView hbTextView = ViewBindings.findChildViewById(rootView, id);
      if (hbTextView == null) {
        break missingId;
      }

      id = R.id.Jb;
      DynamicTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.Sb;
      DynamicTextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = R.id.Tb;
      DynamicTextView countTextView = ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }

      // rootView is passed uncast, so this bind accepts a root of any View type.
      return new ChatroomWidgetThemeDetailCardLayoutBinding(rootView, headerSpace, coverImageView,
          recyclerView, avatarImageView, iconImageView, badgeImageView, markImageView, bottomSpace,
          contentLayout, titleTextView, subtitleTextView, labelTextView, hbTextView, nameTextView,
          descTextView, countTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatroomWidgetThemeDetailCardLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this two-argument inflate attaches the layout to parent; its
    // return value isn't needed, since bind searches parent.
    inflater.inflate(R.layout.r6, parent);
    // bind searches all of parent's children, so another child of parent that uses one of these
    // ids could match first.
    return bind(parent);
  }
}
