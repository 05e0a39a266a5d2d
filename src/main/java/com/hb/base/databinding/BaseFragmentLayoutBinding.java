/*
 * Wraps a layout whose FrameLayout root holds one FrameLayout, fg_container, and exposes that
 * single child under three field names: fgContainer, container and b. inflate creates the layout,
 * optionally adds it to a parent and passes the root to bind. bind, and a, which forwards to it,
 * find fg_container and throw a NullPointerException with its resource name if it is absent.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.base.R;

public final class BaseFragmentLayoutBinding implements ViewBinding {
  /**
   * Private, so the root is read only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fgContainer;

  /** The same view under the name the conversation lists read. */
  @NonNull
  public final FrameLayout container;

  /** The same view under the name the room's effect page reads. */
  @NonNull
  public final FrameLayout b;

  /**
   * Private, so instances come only from bind; all three child fields are set to the same object.
   */
  private BaseFragmentLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fgContainer) {
    this.rootView = rootView;
    this.fgContainer = fgContainer;
    this.container = fgContainer;
    this.b = fgContainer;
  }

  /** Same as bind. */
  @NonNull
  public static BaseFragmentLayoutBinding a(@NonNull View rootView) {
    return bind(rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives this layout's own root; parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.base_fragment_layout, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fg_container;
      FrameLayout fgContainer = ViewBindings.findChildViewById(rootView, id);
      if (fgContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new BaseFragmentLayoutBinding((FrameLayout) rootView, fgContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
