/*
 * Binds the user card dialog layout, whose root is a ConstraintLayout. Both inflate methods
 * inflate R.layout.r4 and hand the view to bind. bind finds an avatar, a card container, a flag
 * view, four dividers, two icons, the name and role views, an action layout and four info texts by
 * id. Lookups run in a fixed order, and the first miss ends in a NullPointerException naming that
 * id. Only when all sixteen succeed does bind call the constructor, which stores each view in a
 * final field.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.NotionalFlagView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;
import com.pridatra.message.widget.OfficialGroupRoleTextView;

/**
 * Every field points into the one tree rooted at rootLayout; the binding holds no other state.
 */
public final class MessageOfficialGroupDialogUserCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final NotionalFlagView flagView;

  /**
   * dividerOne to dividerFour are plain Views, so the only thing that decides which divider lands
   * in which field is the id bind looks up for it.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final ImageView iconImageOne;

  @NonNull
  public final ImageView iconImageTwo;

  @NonNull
  public final DynamicTextView nameText;

  /**
   * Declared as OfficialGroupRoleTextView, so the view under R.id.Ja in this layout must be that
   * class. The generic lookup result is cast at the assignment in bind, and any other class throws
   * ClassCastException there.
   */
  @NonNull
  public final OfficialGroupRoleTextView roleView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final DynamicTextView firstInfoText;

  @NonNull
  public final DynamicTextView secondInfoText;

  @NonNull
  public final DynamicTextView thirdInfoText;

  @NonNull
  public final DynamicTextView fourthInfoText;

  /**
   * Views are passed by position, and many share a type: four View dividers, three ImageViews,
   * five DynamicTextViews and two ConstraintLayouts. A swapped pair compiles but binds the wrong
   * view, so the order here and in bind must match.
   */
  public MessageOfficialGroupDialogUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ConstraintLayout cardContainer,
      @NonNull NotionalFlagView flagView, @NonNull View dividerOne, @NonNull View dividerTwo,
      @NonNull View dividerThree, @NonNull View dividerFour, @NonNull ImageView iconImageOne,
      @NonNull ImageView iconImageTwo, @NonNull DynamicTextView nameText,
      @NonNull OfficialGroupRoleTextView roleView, @NonNull LinearLayout actionLayout,
      @NonNull DynamicTextView firstInfoText, @NonNull DynamicTextView secondInfoText,
      @NonNull DynamicTextView thirdInfoText, @NonNull DynamicTextView fourthInfoText) {
    // The root passed to bind is kept as rootLayout, which getRoot returns without a cast.
    this.rootLayout = rootView;
    this.avatarImage = avatarImage;
    this.cardContainer = cardContainer;
    this.flagView = flagView;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.dividerFour = dividerFour;
    this.iconImageOne = iconImageOne;
    this.iconImageTwo = iconImageTwo;
    this.nameText = nameText;
    this.roleView = roleView;
    this.actionLayout = actionLayout;
    this.firstInfoText = firstInfoText;
    this.secondInfoText = secondInfoText;
    this.thirdInfoText = thirdInfoText;
    this.fourthInfoText = fourthInfoText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageOfficialGroupDialogUserCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false give a detached view with no parent layout params, as a dialog's
    // content view would start.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialGroupDialogUserCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind expects; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.r4, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOfficialGroupDialogUserCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in 'id'.
    int id;
    missingId: {
      // The first missing id in this order is the one reported, even when others are missing too.
      id = R.id.q;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      // R.id.N is also looked up by the chat binding, as a
      // MessageConstraintContentContainerLayout. Each bind searches only its own root, so here it
      // must be a ConstraintLayout.
      id = R.id.N;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.t1;
      NotionalFlagView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.J1;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.K1;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.L1;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.M1;
      View dividerFour = ViewBindings.findChildViewById(rootView, id);
      if (dividerFour == null) {
        break missingId;
      }

      id = R.id.K4;
      ImageView iconImageOne = ViewBindings.findChildViewById(rootView, id);
      if (iconImageOne == null) {
        break missingId;
      }

      id = R.id.e5;
      ImageView iconImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconImageTwo == null) {
        break missingId;
      }

      id = R.id.l9;
      DynamicTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.Ja;
      OfficialGroupRoleTextView roleView = ViewBindings.findChildViewById(rootView, id);
      if (roleView == null) {
        break missingId;
      }

      id = R.id.Ab;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.Qd;
      DynamicTextView firstInfoText = ViewBindings.findChildViewById(rootView, id);
      if (firstInfoText == null) {
        break missingId;
      }

      id = R.id.fe;
      DynamicTextView secondInfoText = ViewBindings.findChildViewById(rootView, id);
      if (secondInfoText == null) {
        break missingId;
      }

      id = R.id.ue;
      DynamicTextView thirdInfoText = ViewBindings.findChildViewById(rootView, id);
      if (thirdInfoText == null) {
        break missingId;
      }

      id = R.id.af;
      DynamicTextView fourthInfoText = ViewBindings.findChildViewById(rootView, id);
      if (fourthInfoText == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new MessageOfficialGroupDialogUserCardBinding((ConstraintLayout) rootView, avatarImage,
          cardContainer, flagView, dividerOne, dividerTwo, dividerThree, dividerFour, iconImageOne,
          iconImageTwo, nameText, roleView, actionLayout, firstInfoText, secondInfoText,
          thirdInfoText, fourthInfoText);
    }
    // Reached only by a break, with id holding the id whose lookup returned null; its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
