/*
 * Wraps the first chat tip dialog layout, where the ConstraintLayout root itself is the card
 * holding a close icon, a logo, a title, content text and a button row clBtn with two action
 * buttons. inflate creates the layout and hands its root to bind, and bind alone attaches to an
 * already inflated tree. Lookups run in a fixed order, and the first absent ID ends them with a
 * NullPointerException naming that ID.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class BaseChatTipDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final DynamicTextView title;

  @NonNull
  public final DynamicTextView content;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final DynamicTextView btnAction1;

  @NonNull
  public final DynamicTextView btnAction2;

  public BaseChatTipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView logo, @NonNull DynamicTextView title, @NonNull DynamicTextView content, @NonNull ConstraintLayout clBtn, @NonNull DynamicTextView btnAction1, @NonNull DynamicTextView btnAction2) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.logo = logo;
    this.title = title;
    this.content = content;
    this.clBtn = clBtn;
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseChatTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseChatTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; false keeps the returned view as this layout's root, so
    // bind receives it and not parent.
    View root = inflater.inflate(R.layout.base_chat_tip_dialog, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseChatTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the ID just tried, so if cl_btn is missing,
    // the message names cl_btn and neither action button is looked up.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.title;
      DynamicTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.content;
      DynamicTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The row holding both buttons is required too, even though each button also has its own
      // field.
      id = R.id.cl_btn;
      ConstraintLayout clBtn = ViewBindings.findChildViewById(rootView, id);
      if (clBtn == null) {
        break missingId;
      }

      id = R.id.btn_action1;
      DynamicTextView btnAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.btn_action2;
      DynamicTextView btnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new BaseChatTipDialogBinding((ConstraintLayout) rootView, ivClose, logo, title, content, clBtn, btnAction1, btnAction2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
