/*
 * Holds typed references to the thirteen child views of the account_activity_input_user_info
 * layout and its root. inflate creates the layout and hands its root to bind; bind looks up each
 * view by id in field order and builds the binding only when all are found. The first id with no
 * matching view stops the search, and its resource name goes into a NullPointerException.
 */
package com.pridatra.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.account.R;

public final class AccountActivityInputUserInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutAvatar;

  @NonNull
  public final ImageView avater;

  @NonNull
  public final ImageView ivAvatarPlaceholder;

  @NonNull
  public final ImageView ivDelAvatar;

  @NonNull
  public final LinearLayout layoutMale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final LinearLayout layoutFemale;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final EditText editNickName;

  @NonNull
  public final ImageView ivRefreshName;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final EditText editInvitation;

  @NonNull
  public final TextView btnNext;

  public AccountActivityInputUserInfoBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout layoutAvatar, @NonNull ImageView avater, @NonNull ImageView ivAvatarPlaceholder, @NonNull ImageView ivDelAvatar, @NonNull LinearLayout layoutMale, @NonNull TextView tvMale, @NonNull LinearLayout layoutFemale, @NonNull TextView tvFemale, @NonNull EditText editNickName, @NonNull ImageView ivRefreshName, @NonNull TextView tvBirthday, @NonNull EditText editInvitation, @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.layoutAvatar = layoutAvatar;
    this.avater = avater;
    this.ivAvatarPlaceholder = ivAvatarPlaceholder;
    this.ivDelAvatar = ivDelAvatar;
    this.layoutMale = layoutMale;
    this.tvMale = tvMale;
    this.layoutFemale = layoutFemale;
    this.tvFemale = tvFemale;
    this.editNickName = editNickName;
    this.ivRefreshName = ivRefreshName;
    this.tvBirthday = tvBirthday;
    this.editInvitation = editInvitation;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActivityInputUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left unattached and its layout_ attributes get no LayoutParams
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActivityInputUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies LayoutParams and
    // addView below does the attaching; bind then always works on the layout's own root.
    View root = inflater.inflate(R.layout.account_activity_input_user_info, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActivityInputUserInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was missing.
    int id;
    // Any break leaves this labelled block, skipping the constructor and falling through to the
    // error below.
    missingId: {
      id = R.id.layout_avatar;
      // findChildViewById searches the root's descendants, not the root itself, so a root carrying
      // this id does not count.
      FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.avater;
      ImageView avater = ViewBindings.findChildViewById(rootView, id);
      if (avater == null) {
        break missingId;
      }

      id = R.id.iv_avatar_placeholder;
      ImageView ivAvatarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarPlaceholder == null) {
        break missingId;
      }

      id = R.id.iv_del_avatar;
      ImageView ivDelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDelAvatar == null) {
        break missingId;
      }

      id = R.id.layout_male;
      LinearLayout layoutMale = ViewBindings.findChildViewById(rootView, id);
      if (layoutMale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.layout_female;
      LinearLayout layoutFemale = ViewBindings.findChildViewById(rootView, id);
      if (layoutFemale == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.edit_nick_name;
      EditText editNickName = ViewBindings.findChildViewById(rootView, id);
      if (editNickName == null) {
        break missingId;
      }

      id = R.id.iv_refresh_name;
      ImageView ivRefreshName = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshName == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.edit_invitation;
      EditText editInvitation = ViewBindings.findChildViewById(rootView, id);
      if (editInvitation == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view.
      return new AccountActivityInputUserInfoBinding((LinearLayout) rootView, layoutAvatar, avater, ivAvatarPlaceholder, ivDelAvatar, layoutMale, tvMale, layoutFemale, tvFemale, editNickName, ivRefreshName, tvBirthday, editInvitation, btnNext);
    }
    // Example: if layout_male is absent, id is R.id.layout_male here, the later lookups never run,
    // and the message ends with a name of the form package:id/layout_male.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
