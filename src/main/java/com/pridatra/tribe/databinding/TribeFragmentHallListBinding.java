/*
 * Binds the hall list fragment layout, whose FrameLayout root holds one required FrameLayout,
 * listContainer. inflate creates the tree, and bind checks that the container is present before
 * wrapping both.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeFragmentHallListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The binding only looks this container up and adds no children to it.
   */
  @NonNull
  public final FrameLayout listContainer;

  private TribeFragmentHallListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeFragmentHallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeFragmentHallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because the next lines call addView on
    // it.
    View root = inflater.inflate(R.layout.tribe_fragment_hall_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeFragmentHallListBinding bind(@NonNull View rootView) {
    int id;
    // If the container is absent, the block is left with id still set, and the exception text
    // names that resource. The root cast below requires a FrameLayout root.
    missingId: {
      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      return new TribeFragmentHallListBinding((FrameLayout) rootView, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
