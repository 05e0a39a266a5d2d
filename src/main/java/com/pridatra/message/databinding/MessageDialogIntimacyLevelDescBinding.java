/*
 * Binds the intimacy level description dialog: a close icon, a logo, a status image, a description
 * text and a send button, all under a ConstraintLayout root. The inflate overloads create the view
 * tree and call bind. Here, bind funnels every failed lookup through one labelled block and a
 * single throw. The fields, including rootView, and the constructor are public.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

/**
 * Binding of the intimacy level description dialog.
 */
public final class MessageDialogIntimacyLevelDescBinding implements ViewBinding {
  /**
   * Public here as well as through getRoot; both give the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeView;

  @NonNull
  public final AppCompatImageView logoView;

  @NonNull
  public final AppCompatImageView ivStatusView;

  @NonNull
  public final DynamicTextView descriptionView;

  @NonNull
  public final DynamicTextView btnSend;

  /**
   * Public, so callers can build an instance from views they already hold, without the lookups and
   * null checks that bind performs.
   */
  public MessageDialogIntimacyLevelDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeView,
      @NonNull AppCompatImageView logoView,
      @NonNull AppCompatImageView ivStatusView,
      @NonNull DynamicTextView descriptionView,
      @NonNull DynamicTextView btnSend) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.logoView = logoView;
    this.ivStatusView = ivStatusView;
    this.descriptionView = descriptionView;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogIntimacyLevelDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogIntimacyLevelDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_dialog_intimacy_level_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogIntimacyLevelDescBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Any null lookup breaks out of this block to the shared throw below; reaching the end of the
    // block means every view was found, and the method returns instead.
    missingId: {
      id = R.id.message_ild_close_view;
      AppCompatImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.message_ild_logo_view;
      AppCompatImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.message_ild_iv_status_view;
      AppCompatImageView ivStatusView = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusView == null) {
        break missingId;
      }

      id = R.id.message_ild_description_view;
      DynamicTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.message_ild_btn_send;
      DynamicTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new MessageDialogIntimacyLevelDescBinding((ConstraintLayout) rootView, closeView, logoView, ivStatusView, descriptionView, btnSend);
    }
    // For example, if logoView is missing, id was last set to message_ild_logo_view, so the
    // message names that resource and not the close view, which was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
