/*
 * Binds the eleven child views of the account_setup_account_security_activity layout, plus the
 * LinearLayout root, to final fields. inflate creates the layout and hands its root to bind, which
 * looks each view up by id in field order and returns the binding only when all are found. The
 * first id with no matching child stops the lookups and is reported by resource name in a
 * NullPointerException, so later views are never searched.
 */
package com.pridatra.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.account.R;

public final class AccountSetupAccountSecurityActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each row's views are separate fields, and every one must exist in the layout for bind to
   * succeed.
   */
  @NonNull
  public final LinearLayout layoutMobilePhoneLink;

  @NonNull
  public final TextView tvMobilePhone;

  @NonNull
  public final TextView tvMobilePhoneUnlinkTip;

  @NonNull
  public final ImageView ivMobilePhoneLinkArrow;

  @NonNull
  public final LinearLayout layoutFacebookLink;

  @NonNull
  public final TextView tvFacebookUserName;

  @NonNull
  public final ImageView ivFacebookLinkArrow;

  @NonNull
  public final LinearLayout layoutGoogleLink;

  @NonNull
  public final TextView tvGoogleUserName;

  @NonNull
  public final ImageView ivGoogleLinkArrow;

  /**
   * Last field and last lookup in bind, so it is found only if all ten before it were.
   */
  @NonNull
  public final LinearLayout layoutCancelAccount;

  /**
   * Keeps the views as passed; null checks happen only in bind, not here.
   */
  public AccountSetupAccountSecurityActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutMobilePhoneLink, @NonNull TextView tvMobilePhone, @NonNull TextView tvMobilePhoneUnlinkTip, @NonNull ImageView ivMobilePhoneLinkArrow, @NonNull LinearLayout layoutFacebookLink, @NonNull TextView tvFacebookUserName, @NonNull ImageView ivFacebookLinkArrow, @NonNull LinearLayout layoutGoogleLink, @NonNull TextView tvGoogleUserName, @NonNull ImageView ivGoogleLinkArrow, @NonNull LinearLayout layoutCancelAccount) {
    this.rootView = rootView;
    this.layoutMobilePhoneLink = layoutMobilePhoneLink;
    this.tvMobilePhone = tvMobilePhone;
    this.tvMobilePhoneUnlinkTip = tvMobilePhoneUnlinkTip;
    this.ivMobilePhoneLinkArrow = ivMobilePhoneLinkArrow;
    this.layoutFacebookLink = layoutFacebookLink;
    this.tvFacebookUserName = tvFacebookUserName;
    this.ivFacebookLinkArrow = ivFacebookLinkArrow;
    this.layoutGoogleLink = layoutGoogleLink;
    this.tvGoogleUserName = tvGoogleUserName;
    this.ivGoogleLinkArrow = ivGoogleLinkArrow;
    this.layoutCancelAccount = layoutCancelAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSetupAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and its layout_ attributes get no container
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSetupAccountSecurityActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot lets the parent supply LayoutParams while addView below does
    // any attaching, so bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.account_setup_account_security_activity, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSetupAccountSecurityActivityBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it names the view that was
    // missing.
    int id;
    // Leaving this labelled block by break skips the constructor and falls through to the error
    // below.
    missingId: {
      id = R.id.layout_mobile_phone_link;
      // findChildViewById searches the root's descendants, not the root itself, so a root carrying
      // this id does not count.
      LinearLayout layoutMobilePhoneLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobilePhoneLink == null) {
        break missingId;
      }

      id = R.id.tv_mobile_phone;
      TextView tvMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMobilePhone == null) {
        break missingId;
      }

      id = R.id.tv_mobile_phone_unlink_tip;
      TextView tvMobilePhoneUnlinkTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMobilePhoneUnlinkTip == null) {
        break missingId;
      }

      id = R.id.iv_mobile_phone_link_arrow;
      ImageView ivMobilePhoneLinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMobilePhoneLinkArrow == null) {
        break missingId;
      }

      id = R.id.layout_facebook_link;
      LinearLayout layoutFacebookLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutFacebookLink == null) {
        break missingId;
      }

      id = R.id.tv_facebook_user_name;
      TextView tvFacebookUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookUserName == null) {
        break missingId;
      }

      id = R.id.iv_facebook_link_arrow;
      ImageView ivFacebookLinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookLinkArrow == null) {
        break missingId;
      }

      id = R.id.layout_google_link;
      LinearLayout layoutGoogleLink = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoogleLink == null) {
        break missingId;
      }

      id = R.id.tv_google_user_name;
      TextView tvGoogleUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleUserName == null) {
        break missingId;
      }

      id = R.id.iv_google_link_arrow;
      ImageView ivGoogleLinkArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleLinkArrow == null) {
        break missingId;
      }

      id = R.id.layout_cancel_account;
      LinearLayout layoutCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelAccount == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view.
      return new AccountSetupAccountSecurityActivityBinding((LinearLayout) rootView, layoutMobilePhoneLink, tvMobilePhone, tvMobilePhoneUnlinkTip, ivMobilePhoneLinkArrow, layoutFacebookLink, tvFacebookUserName, ivFacebookLinkArrow, layoutGoogleLink, tvGoogleUserName, ivGoogleLinkArrow, layoutCancelAccount);
    }
    // Example: with layout_google_link absent, the lookups for the Google name, arrow and cancel
    // row never run, and the message names an id of the form package:id/layout_google_link.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
