/*
 * Holds the no-balance dialog's views: an inner container, a message text and a confirm text,
 * under a ConstraintLayout root. inflate creates the layout detached and adds it to a parent only
 * when asked. bind finds the three children in order and throws on the first one missing.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class LayoutNoBalanceDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout, distinct from rootView. The lookup searches only beneath the root,
   * so cl_root is a nested container whatever its name says.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final DynamicTextView tvText;

  @NonNull
  public final DynamicTextView tvConfirm;

  public LayoutNoBalanceDialogFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull DynamicTextView tvText, @NonNull DynamicTextView tvConfirm) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvText = tvText;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoBalanceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoBalanceDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, still shapes the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.layout_no_balance_dialog_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoBalanceDialogFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.tv_text;
      DynamicTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      DynamicTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LayoutNoBalanceDialogFragmentBinding((ConstraintLayout) rootView, clRoot, tvText, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
