/*
 * Wraps the base_dlg_sheet layout: a LinearLayout root holding an actionContainer LinearLayout, a
 * cancelSpace view and a cancel button. inflate creates the layout and passes its root to bind,
 * while bind alone serves a tree already inflated. bind stops at the first of action_container,
 * cancel_space and cancel_button that it cannot find and throws a NullPointerException with that
 * ID's resource name.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class BaseDlgSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A LinearLayout of its own inside the root, distinct from rootView.
   */
  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final View cancelSpace;

  @NonNull
  public final DynamicTextView cancelButton;

  public BaseDlgSheetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionContainer, @NonNull View cancelSpace, @NonNull DynamicTextView cancelButton) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.cancelSpace = cancelSpace;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDlgSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDlgSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the value handed to bind is the layout's own LinearLayout root.
    View root = inflater.inflate(R.layout.base_dlg_sheet, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDlgSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break reports the view tried last; a missing
    // cancel_space, for example, is reported before cancel_button is ever looked up.
    missingId: {
      id = R.id.action_container;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.cancel_space;
      View cancelSpace = ViewBindings.findChildViewById(rootView, id);
      if (cancelSpace == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      DynamicTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast.
      return new BaseDlgSheetBinding((LinearLayout) rootView, actionContainer, cancelSpace, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
