/*
 * Binds a bottom dialog's header, whose views are merged into the parent passed to inflate: title
 * and subtitle texts, left and right icons and a divider. inflate attaches the layout's children
 * to that parent and binds the parent. So getRoot returns the caller's own container rather than a
 * new view. bind can also be called directly on any root that already holds these five ids.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class LayoutChatBottomDialogHeaderBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DynamicTextView tvTitle;

  @NonNull
  public final DynamicTextView tvSubTitle;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  /**
   * Declared as DynamicTextView, so a view_divider of another class fails with a
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final DynamicTextView viewDivider;

  /**
   * The public constructor takes the views as given without any lookup; it is up to the caller
   * that they belong to one header.
   */
  public LayoutChatBottomDialogHeaderBinding(@NonNull View rootView, @NonNull DynamicTextView tvTitle, @NonNull DynamicTextView tvSubTitle, @NonNull AppCompatImageView ivLeft, @NonNull AppCompatImageView ivRight, @NonNull DynamicTextView viewDivider) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatBottomDialogHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is turned away explicitly because the merged layout has nowhere to attach without a
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_chat_bottom_dialog_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChatBottomDialogHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first failure aborts with that view's resource name in
    // the message.
    missingId: {
      id = R.id.tv_title;
      DynamicTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      DynamicTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.iv_left;
      AppCompatImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      AppCompatImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.view_divider;
      DynamicTextView viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutChatBottomDialogHeaderBinding(rootView, tvTitle, tvSubTitle, ivLeft, ivRight, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
