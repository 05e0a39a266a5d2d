/*
 * Binds the call_holder_violation_type layout, a FrameLayout root with one TextView found by ID;
 * inflate forwards the new root to bind, and bind throws if that TextView is absent.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.call.R;

public final class CallHolderViolationTypeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvViolationType;

  public CallHolderViolationTypeBinding(@NonNull FrameLayout rootView, @NonNull TextView tvViolationType) {
    this.rootView = rootView;
    this.tvViolationType = tvViolationType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallHolderViolationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallHolderViolationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is this layout's root, which bind casts
    // to FrameLayout.
    View root = inflater.inflate(R.layout.call_holder_violation_type, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallHolderViolationTypeBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, reaching the code after this block always means tv_violation_type was
    // not found.
    missingId: {
      id = R.id.tv_violation_type;
      TextView tvViolationType = ViewBindings.findChildViewById(rootView, id);
      if (tvViolationType == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast fails.
      return new CallHolderViolationTypeBinding((FrameLayout) rootView, tvViolationType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
