/*
 * Wraps a dialog layout whose ConstraintLayout root holds twenty-five required child views:
 * avatars, text views, image buttons, a loading bar, a Lottie view and background views. These are
 * exposed as final fields. bind resolves the views one at a time in a fixed order, stops at the
 * first missing id and reports it in an exception; otherwise it builds the binding with every
 * field set. inflate and inflateAttach both inflate without attaching, then optionally add the
 * root to a parent before binding it. The binding holds references only and keeps no other state.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.view.ChatLoadingBar;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.FixLeakLottieView;
import com.hb.lib.widget.DynamicTextView;

public final class MessageLimitTimeGiftDialogBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that type; any other root
   * type fails with ClassCastException before a binding exists.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatAvatarView avatarLeft;

  @NonNull
  public final ChatAvatarView avatarRight;

  @NonNull
  public final DynamicTextView divider1;

  @NonNull
  public final DynamicTextView divider2;

  @NonNull
  public final ChatDraweeView background;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final ChatDraweeView giftImage;

  @NonNull
  public final ImageView numberAdd;

  @NonNull
  public final ImageView numberDeduct;

  @NonNull
  public final LinearLayout giftCountdownLayout;

  @NonNull
  public final ChatLoadingBar loadingBar;

  @NonNull
  public final FixLeakLottieView lottieView;

  @NonNull
  public final ImageView pageLastIcon;

  @NonNull
  public final ImageView pageNextIcon;

  @NonNull
  public final TextView sendNumber;

  @NonNull
  public final DynamicTextView counterTitle;

  @NonNull
  public final DynamicTextView giftCoin;

  @NonNull
  public final DynamicTextView hours;

  @NonNull
  public final DynamicTextView intimacyLevel;

  @NonNull
  public final DynamicTextView minutes;

  @NonNull
  public final DynamicTextView seconds;

  @NonNull
  public final DynamicTextView sendGiftText;

  @NonNull
  public final DynamicTextView title;

  @NonNull
  public final View avatarBg;

  @NonNull
  public final View giftBg;

  /**
   * Several parameters are stored under different field names: ivBg becomes background, ivClose
   * closeIcon, tvSengGift sendGiftText and llGiftCountDownTime giftCountdownLayout. Arguments are
   * matched by position only, so callers must follow this signature's order exactly.
   */
  public MessageLimitTimeGiftDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ChatAvatarView avatarLeft, @NonNull final ChatAvatarView avatarRight,
      @NonNull final DynamicTextView divider1, @NonNull final DynamicTextView divider2,
      @NonNull final ChatDraweeView ivBg, @NonNull final AppCompatImageView ivClose,
      @NonNull final ChatDraweeView ivGift, @NonNull final ImageView ivNumberAdd,
      @NonNull final ImageView ivNumberDeduct,
      @NonNull final LinearLayout llGiftCountDownTime,
      @NonNull final ChatLoadingBar loadingBar,
      @NonNull final FixLeakLottieView lottieAnimationView,
      @NonNull final ImageView pageLastIcon, @NonNull final ImageView pageNextIcon,
      @NonNull final TextView sendNumber, @NonNull final DynamicTextView tvCounterTitle,
      @NonNull final DynamicTextView tvGiftCoin, @NonNull final DynamicTextView tvHours,
      @NonNull final DynamicTextView tvIntimacyLevel, @NonNull final DynamicTextView tvMinutes,
      @NonNull final DynamicTextView tvSeconds, @NonNull final DynamicTextView tvSengGift,
      @NonNull final DynamicTextView tvTitle, @NonNull final View viewAvatarBg,
      @NonNull final View viewGiftBg) {
    this.rootView = rootView;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.background = ivBg;
    this.closeIcon = ivClose;
    this.giftImage = ivGift;
    this.numberAdd = ivNumberAdd;
    this.numberDeduct = ivNumberDeduct;
    this.giftCountdownLayout = llGiftCountDownTime;
    this.loadingBar = loadingBar;
    this.lottieView = lottieAnimationView;
    this.pageLastIcon = pageLastIcon;
    this.pageNextIcon = pageNextIcon;
    this.sendNumber = sendNumber;
    this.counterTitle = tvCounterTitle;
    this.giftCoin = tvGiftCoin;
    this.hours = tvHours;
    this.intimacyLevel = tvIntimacyLevel;
    this.minutes = tvMinutes;
    this.seconds = tvSeconds;
    this.sendGiftText = tvSengGift;
    this.title = tvTitle;
    this.avatarBg = viewAvatarBg;
    this.giftBg = viewGiftBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLimitTimeGiftDialogBinding bind(@NonNull final View rootView) {
    int id;
    // The lookups run in the order the fields are declared, and only the first absent view is
    // reported. For example, if avatarLeft is found but avatarRight is not, id still equals R.id.g
    // when the block is left, so the message names that id even if later views are also missing.
    missingId: {
      id = R.id.f;
      // ViewBindings.findChildViewById searches the views below rootView, not rootView itself. The
      // result is assigned without an explicit cast, so a view of a different class under this id
      // throws ClassCastException here.
      ChatAvatarView avatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeft == null) {
        break missingId;
      }

      id = R.id.g;
      ChatAvatarView avatarRight = ViewBindings.findChildViewById(rootView, id);
      if (avatarRight == null) {
        break missingId;
      }

      id = R.id.j0;
      DynamicTextView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.k0;
      DynamicTextView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.C0;
      ChatDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.G0;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.J0;
      ChatDraweeView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.S0;
      ImageView ivNumberAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberAdd == null) {
        break missingId;
      }

      id = R.id.T0;
      ImageView ivNumberDeduct = ViewBindings.findChildViewById(rootView, id);
      if (ivNumberDeduct == null) {
        break missingId;
      }

      id = R.id.B1;
      LinearLayout llGiftCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (llGiftCountDownTime == null) {
        break missingId;
      }

      id = R.id.D1;
      ChatLoadingBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.G1;
      FixLeakLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView pageLastIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageLastIcon == null) {
        break missingId;
      }

      id = R.id.j2;
      ImageView pageNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageNextIcon == null) {
        break missingId;
      }

      id = R.id.K2;
      TextView sendNumber = ViewBindings.findChildViewById(rootView, id);
      if (sendNumber == null) {
        break missingId;
      }

      id = R.id.n3;
      DynamicTextView tvCounterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCounterTitle == null) {
        break missingId;
      }

      id = R.id.x3;
      DynamicTextView tvGiftCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCoin == null) {
        break missingId;
      }

      id = R.id.z3;
      DynamicTextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.A3;
      DynamicTextView tvIntimacyLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyLevel == null) {
        break missingId;
      }

      id = R.id.B3;
      DynamicTextView tvMinutes = ViewBindings.findChildViewById(rootView, id);
      if (tvMinutes == null) {
        break missingId;
      }

      id = R.id.K3;
      DynamicTextView tvSeconds = ViewBindings.findChildViewById(rootView, id);
      if (tvSeconds == null) {
        break missingId;
      }

      id = R.id.L3;
      DynamicTextView tvSengGift = ViewBindings.findChildViewById(rootView, id);
      if (tvSengGift == null) {
        break missingId;
      }

      // The same id is looked up for the title in the time picker binding; that causes no clash,
      // because each lookup is limited to the views under the root passed in.
      id = R.id.R3;
      DynamicTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.d4;
      View viewAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewAvatarBg == null) {
        break missingId;
      }

      id = R.id.h4;
      View viewGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGiftBg == null) {
        break missingId;
      }

      // The root cast happens only after all twenty-five children are found, so a missing child is
      // reported before a wrong root type would be.
      return new MessageLimitTimeGiftDialogBinding((ConstraintLayout) rootView, avatarLeft,
          avatarRight, divider1, divider2, ivBg, ivClose, ivGift, ivNumberAdd, ivNumberDeduct,
          llGiftCountDownTime, loadingBar, lottieAnimationView, pageLastIcon, pageNextIcon,
          sendNumber, tvCounterTitle, tvGiftCoin, tvHours, tvIntimacyLevel, tvMinutes, tvSeconds,
          tvSengGift, tvTitle, viewAvatarBg, viewGiftBg);
    }
    // Reached only through a break, so id is always the lookup that returned null.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageLimitTimeGiftDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passing a null parent means the layout_* attributes on the layout's root are not turned into
    // LayoutParams. The caller must supply LayoutParams when adding the root to a container later.
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static MessageLimitTimeGiftDialogBinding inflateAttach(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // The parent, when given, is used only to build matching LayoutParams for the root; attachment
    // is left to the explicit addView below.
    View root = inflater.inflate(R.layout.z0, parent, false);
    // Passing true with a null parent fails at addView, so attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the inflated root rather than parent keeps lookups inside this layout, even when
    // parent already contains views with the same ids.
    return bind(root);
  }
}
