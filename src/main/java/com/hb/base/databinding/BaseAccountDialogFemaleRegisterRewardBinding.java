/*
 * Holds typed references to the six views of the base_account_dialog_female_register_reward layout
 * and builds them in one of two ways: inflate creates the layout and hands its root to bind, while
 * bind alone wraps a view tree that already exists. bind looks up each required child by ID in a
 * fixed order and stops at the first one that is absent, so a binding object only exists with
 * every field filled.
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

public final class BaseAccountDialogFemaleRegisterRewardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageBackgroundView;

  @NonNull
  public final DynamicTextView tvTitle;

  @NonNull
  public final DynamicTextView tvContent;

  @NonNull
  public final DynamicTextView tvConfirm;

  @NonNull
  public final View viewClose;

  public BaseAccountDialogFemaleRegisterRewardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageBackgroundView, @NonNull DynamicTextView tvTitle, @NonNull DynamicTextView tvContent, @NonNull DynamicTextView tvConfirm, @NonNull View viewClose) {
    this.rootView = rootView;
    this.imageBackgroundView = imageBackgroundView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvConfirm = tvConfirm;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseAccountDialogFemaleRegisterRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached dialog view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseAccountDialogFemaleRegisterRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from its layout_
    // attributes, while false keeps the root detached so the returned view is this layout's own
    // root rather than parent; a null parent leaves those attributes without params.
    View root = inflater.inflate(R.layout.base_account_dialog_female_register_reward, parent, false);
    // Attaching happens here, after inflation; with attachToParent true the caller must supply a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseAccountDialogFemaleRegisterRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves id naming the
    // view that was not found; for example, if tv_content is absent, id holds R.id.tv_content and
    // the tv_confirm and view_close lookups never run.
    missingId: {
      id = R.id.image_background_view;
      AppCompatImageView imageBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (imageBackgroundView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DynamicTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      DynamicTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      DynamicTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_close;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new BaseAccountDialogFemaleRegisterRewardBinding((ConstraintLayout) rootView, imageBackgroundView, tvTitle, tvContent, tvConfirm, viewClose);
    }
    // The numeric ID is turned into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
