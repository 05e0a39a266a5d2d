/*
 * Binds the label and value text views of a choose-form row layout that inflates straight into a
 * given parent. inflate needs that parent, adds the layout's children to it and binds the parent
 * itself, so getRoot returns the caller's own ViewGroup; bind fails with a NullPointerException
 * naming tv_label or tv_value, whichever is missing first.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class BaseChooseFormViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DynamicTextView tvLabel;

  @NonNull
  public final DynamicTextView tvValue;

  public BaseChooseFormViewBinding(@NonNull View rootView, @NonNull DynamicTextView tvLabel, @NonNull DynamicTextView tvValue) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseChooseFormViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent up front with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_choose_form_view, parent);
    // Binds the parent rather than an inflated root, because the two-argument inflate attaches
    // into parent.
    return bind(parent);
  }

  @NonNull
  public static BaseChooseFormViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_label;
      DynamicTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_value;
      DynamicTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new BaseChooseFormViewBinding(rootView, tvLabel, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
