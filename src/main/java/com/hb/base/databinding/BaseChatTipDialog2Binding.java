/*
 * Wraps the second chat tip dialog layout, whose FrameLayout root holds a ConstraintLayout card
 * with a close icon, a logo, a title, content text and two action buttons. inflate builds the
 * layout and passes the root to bind, while bind on its own attaches to a view tree inflated
 * elsewhere. bind resolves the seven children in declaration order and throws a
 * NullPointerException carrying the resource name of the first one missing, so each public field
 * is non-null once construction succeeds.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

/**
 * Binding of the tip dialog whose card (container) carries its own background: close, logo, title, content and two action buttons.
 */
public final class BaseChatTipDialog2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView logo;

  @NonNull
  public final DynamicTextView title;

  @NonNull
  public final DynamicTextView content;

  @NonNull
  public final DynamicTextView btnAction1;

  @NonNull
  public final DynamicTextView btnAction2;

  /**
   * Only stores the references without checking them; bind is the path that verifies every view
   * exists before calling this.
   */
  public BaseChatTipDialog2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView logo,
      @NonNull DynamicTextView title,
      @NonNull DynamicTextView content,
      @NonNull DynamicTextView btnAction1,
      @NonNull DynamicTextView btnAction2) {
    this.rootView = rootView;
    this.container = container;
    this.ivClose = ivClose;
    this.logo = logo;
    this.title = title;
    this.content = content;
    this.btnAction1 = btnAction1;
    this.btnAction2 = btnAction2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseChatTipDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseChatTipDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params but never attached by the inflater, so root is
    // always this layout's FrameLayout.
    View root = inflater.inflate(R.layout.base_chat_tip_dialog_2, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseChatTipDialog2Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it on the failing ID; a layout
    // lacking base_tip2_logo, for example, stops after the close icon and reports base_tip2_logo.
    missingId: {
      id = R.id.base_tip2_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.base_tip2_iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.base_tip2_logo;
      AppCompatImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.base_tip2_title;
      DynamicTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.base_tip2_content;
      DynamicTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.base_tip2_btn_action1;
      DynamicTextView btnAction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction1 == null) {
        break missingId;
      }

      id = R.id.base_tip2_btn_action2;
      DynamicTextView btnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      // The cast demands a FrameLayout root; the container card is one of the looked-up children,
      // not the root.
      return new BaseChatTipDialog2Binding((FrameLayout) rootView, container, ivClose, logo, title, content, btnAction1, btnAction2);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
