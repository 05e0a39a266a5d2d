/*
 * Holds the call-end balance dialog's views: a close icon, three text rows and a confirm text, all
 * under a ConstraintLayout root. Both inflate overloads inflate the layout detached, add it to a
 * parent only on request, then hand the root to bind. bind looks up the five children in order and
 * throws, naming the first one absent.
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

public final class CallEndBalanceDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final DynamicTextView tvDuration;

  @NonNull
  public final DynamicTextView tvCallIncome;

  @NonNull
  public final DynamicTextView tvGiftIncome;

  @NonNull
  public final DynamicTextView tvConfirm;

  public CallEndBalanceDialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose, @NonNull DynamicTextView tvDuration, @NonNull DynamicTextView tvCallIncome, @NonNull DynamicTextView tvGiftIncome, @NonNull DynamicTextView tvConfirm) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDuration = tvDuration;
    this.tvCallIncome = tvCallIncome;
    this.tvGiftIncome = tvGiftIncome;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallEndBalanceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallEndBalanceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and applied by hand below. The parent, when given,
    // still supplies the layout parameters, while the view is added only on request.
    View root = inflater.inflate(R.layout.call_end_balance_dialog, parent, false);
    // Attaching needs a non-null parent; a true flag with a null parent fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallEndBalanceDialogBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id still set to it, skipping the lookups after it.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      DynamicTextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_call_income;
      DynamicTextView tvCallIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvCallIncome == null) {
        break missingId;
      }

      id = R.id.tv_gift_income;
      DynamicTextView tvGiftIncome = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftIncome == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      DynamicTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new CallEndBalanceDialogBinding((ConstraintLayout) rootView, ivClose, tvDuration, tvCallIncome, tvGiftIncome, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
