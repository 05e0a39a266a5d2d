/*
 * Binds the R.layout.c2 item layout to typed references for its root LinearLayout and eleven
 * required children, including a ChatDraweeView, a ShapeableImageView and three TextViews. Both
 * inflate overloads end in bind, which can also be called on a root inflated elsewhere. bind
 * searches the children by id in a fixed order. On the first absent child it leaves through a
 * labelled break and turns that id into a resource name for the thrown error. Several ids, among
 * them z1, cb, Gf and Mf, are also read by the other bindings here, each within its own layout.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.share.ShareFooterView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.ui.family.view.FamilyUserInfoView;

/**
 * Every field is public, final and assigned once in the constructor, so bind has to be kept in
 * step with the c2 layout's ids and view types.
 */
public final class MessageFamilyChatShareThemeLeftItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind stores the cast root under both names.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ConstraintLayout bubbleLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final DynamicTextView nameText;

  @NonNull
  public final ChatDraweeView avatarPhoto;

  @NonNull
  public final ShapeableImageView ivThemePic;

  @NonNull
  public final ShareFooterView shareFooter;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final FamilyUserInfoView userInfo4Family;

  @NonNull
  public final UserAvatarView userLogo;

  /**
   * Assigns each argument as is, with no null checks despite the annotations.
   */
  public MessageFamilyChatShareThemeLeftItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull ConstraintLayout bubbleLayout,
      @NonNull LinearLayout containerLayout, @NonNull DynamicTextView nameText,
      @NonNull ChatDraweeView avatarPhoto, @NonNull ShapeableImageView ivThemePic,
      @NonNull ShareFooterView shareFooter, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText,
      @NonNull FamilyUserInfoView userInfo4Family, @NonNull UserAvatarView userLogo) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.bubbleLayout = bubbleLayout;
    this.containerLayout = containerLayout;
    this.nameText = nameText;
    this.avatarPhoto = avatarPhoto;
    this.ivThemePic = ivThemePic;
    this.shareFooter = shareFooter;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.userInfo4Family = userInfo4Family;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyChatShareThemeLeftItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout_ attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFamilyChatShareThemeLeftItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching LayoutParams; false keeps the
    // inflater from adding the view itself.
    View root = inflater.inflate(R.layout.c2, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
      // throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyChatShareThemeLeftItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException first.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.R0;
      // The typed local casts the found view, so a non-ConstraintLayout under R0 throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.f1;
      // f1 is read as a LinearLayout here and again as bodyContainer in the TextLeft binding, each
      // against its own layout.
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.z1;
      DynamicTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // avatarPhoto and ivThemePic come from separate ids H6 and I6. Both must exist, even if
      // only one is shown at a time.
      id = R.id.H6;
      ChatDraweeView avatarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (avatarPhoto == null) {
        break missingId;
      }

      id = R.id.I6;
      ShapeableImageView ivThemePic = ViewBindings.findChildViewById(rootView, id);
      if (ivThemePic == null) {
        break missingId;
      }

      id = R.id.cb;
      ShareFooterView shareFooter = ViewBindings.findChildViewById(rootView, id);
      if (shareFooter == null) {
        break missingId;
      }

      id = R.id.Xe;
      // Xe, Ye and Ze are read in that order into titleText, subtitleText and countText;
      // ThemeRight reads the same three ids into views named desc, name and title, so field names
      // do not carry across layouts.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Ye;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Ze;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.Gf;
      FamilyUserInfoView userInfo4Family = ViewBindings.findChildViewById(rootView, id);
      if (userInfo4Family == null) {
        break missingId;
      }

      id = R.id.Mf;
      UserAvatarView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeeded; the three TextView arguments share a
      // type, so swapping their order here would compile and mix up the fields.
      return new MessageFamilyChatShareThemeLeftItemBinding((LinearLayout) rootView, contentRoot,
          bubbleLayout, containerLayout, nameText, avatarPhoto, ivThemePic, shareFooter, titleText,
          subtitleText, countText, userInfo4Family, userLogo);
    }
    // Reached only by a break; id names the first lookup in the order above that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package:type/entry name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
