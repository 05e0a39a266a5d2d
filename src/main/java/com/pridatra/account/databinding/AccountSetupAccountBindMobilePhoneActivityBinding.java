/*
 * Binds the nine child views of the account_setup_account_bind_mobile_phone_activity layout, plus
 * the root, to final fields. inflate builds the layout and passes the root to bind, which finds
 * each view by id in field order and constructs the binding only after every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first id not found.
 */
package com.pridatra.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.account.R;

public final class AccountSetupAccountBindMobilePhoneActivityBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout for this field, so a root of another type fails with
   * ClassCastException before any field is set.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSelectCountry;

  @NonNull
  public final FrameLayout ivCountryContainer;

  /**
   * Declared as ChatDraweeView, so the iv_country element must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ChatDraweeView ivCountry;

  @NonNull
  public final TextView tvCountryCode;

  @NonNull
  public final EditText editPhone;

  @NonNull
  public final EditText editCode;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvCodeTip;

  @NonNull
  public final TextView btnSubmit;

  public AccountSetupAccountBindMobilePhoneActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutSelectCountry, @NonNull FrameLayout ivCountryContainer, @NonNull ChatDraweeView ivCountry, @NonNull TextView tvCountryCode, @NonNull EditText editPhone, @NonNull EditText editCode, @NonNull TextView tvGetCode, @NonNull TextView tvCodeTip, @NonNull TextView btnSubmit) {
    this.rootView = rootView;
    this.layoutSelectCountry = layoutSelectCountry;
    this.ivCountryContainer = ivCountryContainer;
    this.ivCountry = ivCountry;
    this.tvCountryCode = tvCountryCode;
    this.editPhone = editPhone;
    this.editCode = editCode;
    this.tvGetCode = tvGetCode;
    this.tvCodeTip = tvCodeTip;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSetupAccountBindMobilePhoneActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays unattached and its layout_ attributes get no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSetupAccountBindMobilePhoneActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies LayoutParams and
    // addView below attaches the root.
    View root = inflater.inflate(R.layout.account_setup_account_bind_mobile_phone_activity, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSetupAccountBindMobilePhoneActivityBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id of the lookup that failed, which the error message
    // reads.
    int id;
    missingId: {
      id = R.id.layout_select_country;
      LinearLayout layoutSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCountry == null) {
        break missingId;
      }

      id = R.id.iv_country_container;
      FrameLayout ivCountryContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryContainer == null) {
        break missingId;
      }

      id = R.id.iv_country;
      ChatDraweeView ivCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivCountry == null) {
        break missingId;
      }

      id = R.id.tv_country_code;
      TextView tvCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.edit_phone;
      EditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.edit_code;
      EditText editCode = ViewBindings.findChildViewById(rootView, id);
      if (editCode == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_code_tip;
      TextView tvCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTip == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      return new AccountSetupAccountBindMobilePhoneActivityBinding((LinearLayout) rootView, layoutSelectCountry, ivCountryContainer, ivCountry, tvCountryCode, editPhone, editCode, tvGetCode, tvCodeTip, btnSubmit);
    }
    // Example: if tv_code_tip is absent, the lookups stop there, btn_submit is never searched, and
    // the message ends with a name of the form package:id/tv_code_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
