/*
 * Wraps a FrameLayout root from R.layout.n0 and exposes one inner FrameLayout, found by id
 * layout_container, that other views can be placed into. inflate builds the tree and hands it to
 * bind. bind either returns the binding or throws an exception that names the missing id.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineCustomerServiceFeedbackRecordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layoutContainer;

  /**
   * Private, so bind is the only way to get an instance, which means both views have already been
   * checked to be non-null.
   */
  private MineCustomerServiceFeedbackRecordBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutContainer) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCustomerServiceFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCustomerServiceFeedbackRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCustomerServiceFeedbackRecordBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets a failed lookup break out to one shared throw. id holds the id tried
    // last, so the message names the exact view that was not found.
    missingId: {
      id = R.id.layout_container;
      FrameLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      // rootView is cast without a check, so the layout root must itself be a FrameLayout as well
      // as containing one.
      return new MineCustomerServiceFeedbackRecordBinding((FrameLayout) rootView, layoutContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
