/*
 * Binds the R.layout.d2 item layout to typed references for its root LinearLayout and fourteen
 * required children. Both inflate overloads end in bind, and bind can also take a root inflated
 * elsewhere. bind resolves the children in a fixed order; the first absent id ends the labelled
 * block and is reported by resource name in a NullPointerException, so bind never returns a
 * binding with a null field. The casts on assignment make a view of the wrong type fail with
 * ClassCastException instead.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Binding for the R.layout.d2 item. It holds more required views than the left-hand theme binding:
 * footerContainer, ivSendErr and frame as well.
 */
public final class MessageFamilyChatShareThemeRightItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root in for both.
   */
  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final ConstraintLayout bubbleLayout;

  @NonNull
  public final ConstraintLayout themeLayout;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final DynamicTextView nameText;

  @NonNull
  public final ImageView ivSendErr;

  /**
   * ChatDraweeView read from H6, the id that ThemeLeft stores as avatarPhoto.
   */
  @NonNull
  public final ChatDraweeView ivThemeIcon;

  @NonNull
  public final ShapeableImageView ivThemePic;

  @NonNull
  public final ShareFooterView shareFooter;

  @NonNull
  public final TextView tvThemeDesc;

  @NonNull
  public final TextView tvThemeName;

  @NonNull
  public final TextView tvThemeTitle;

  @NonNull
  public final FamilyUserInfoView userInfo4Family;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final UserAvatarView userLogo;

  /**
   * The parameter order matches the field order and the argument order in bind. Reordering one
   * side without the other would compile and silently swap same-typed views, such as the three
   * TextViews or the two ConstraintLayouts.
   */
  public MessageFamilyChatShareThemeRightItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentRoot, @NonNull ConstraintLayout bubbleLayout,
      @NonNull ConstraintLayout themeLayout, @NonNull LinearLayout footerContainer,
      @NonNull DynamicTextView nameText, @NonNull ImageView ivSendErr,
      @NonNull ChatDraweeView ivThemeIcon, @NonNull ShapeableImageView ivThemePic,
      @NonNull ShareFooterView shareFooter, @NonNull TextView tvThemeDesc,
      @NonNull TextView tvThemeName, @NonNull TextView tvThemeTitle,
      @NonNull FamilyUserInfoView userInfo4Family, @NonNull FrameLayout frame,
      @NonNull UserAvatarView userLogo) {
    this.rootView = rootView;
    this.contentRoot = contentRoot;
    this.bubbleLayout = bubbleLayout;
    this.themeLayout = themeLayout;
    this.footerContainer = footerContainer;
    this.nameText = nameText;
    this.ivSendErr = ivSendErr;
    this.ivThemeIcon = ivThemeIcon;
    this.ivThemePic = ivThemePic;
    this.shareFooter = shareFooter;
    this.tvThemeDesc = tvThemeDesc;
    this.tvThemeName = tvThemeName;
    this.tvThemeTitle = tvThemeTitle;
    this.userInfo4Family = userInfo4Family;
    this.frame = frame;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyChatShareThemeRightItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFamilyChatShareThemeRightItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for LayoutParams only; false leaves adding the view to the step
    // below.
    View root = inflater.inflate(R.layout.d2, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws NullPointerException and
      // bind never runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyChatShareThemeRightItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a LinearLayout fails with ClassCastException
      // first.
      LinearLayout contentRoot = (LinearLayout) rootView;

      id = R.id.S;
      // Checked before R0, so when both ConstraintLayouts are absent the error names S.
      ConstraintLayout bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      // R.id.R0 is this layout's themeLayout, but bubbleLayout in the ThemeLeft binding.
      id = R.id.R0;
      ConstraintLayout themeLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.k1;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.z1;
      DynamicTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.y6;
      // y6 is read as an ImageView here and as statusIcon in the InviteRight binding.
      ImageView ivSendErr = ViewBindings.findChildViewById(rootView, id);
      if (ivSendErr == null) {
        break missingId;
      }

      id = R.id.H6;
      ChatDraweeView ivThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeIcon == null) {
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
      // Xe, Ye and Ze are all TextViews, so only their order here and in the constructor call
      // decides which field each id lands in.
      TextView tvThemeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeDesc == null) {
        break missingId;
      }

      id = R.id.Ye;
      TextView tvThemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeName == null) {
        break missingId;
      }

      id = R.id.Ze;
      TextView tvThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeTitle == null) {
        break missingId;
      }

      id = R.id.Gf;
      FamilyUserInfoView userInfo4Family = ViewBindings.findChildViewById(rootView, id);
      if (userInfo4Family == null) {
        break missingId;
      }

      id = R.id.Hf;
      // frame under Hf is required here just as in InviteRight, but ThemeLeft does not look it up.
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.Mf;
      UserAvatarView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded; the arguments must follow the
      // constructor's parameter order exactly.
      return new MessageFamilyChatShareThemeRightItemBinding((LinearLayout) rootView, contentRoot,
          bubbleLayout, themeLayout, footerContainer, nameText, ivSendErr, ivThemeIcon,
          ivThemePic, shareFooter, tvThemeDesc, tvThemeName, tvThemeTitle, userInfo4Family, frame, userLogo);
    }
    // Reached only through a break, with id holding the failed lookup; for example, if both k1 and
    // Hf are absent, k1 is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package:type/entry name that getResourceName gives for id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
