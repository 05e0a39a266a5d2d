/*
 * Binds the layout R.layout.U1, a LinearLayout root with one FrameLayout list_container, through
 * inflate or bind. bind returns the holder or throws a NullPointerException naming list_container
 * when it is absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineMineLangaugeActivityUiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout listContainer;

  private MineMineLangaugeActivityUiBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMineLangaugeActivityUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineMineLangaugeActivityUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies LayoutParams; passing true
    // for attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.U1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMineLangaugeActivityUiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The FrameLayout type comes from the generic target, so another view class under this ID
      // throws ClassCastException rather than the missing-view exception.
      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Both casts must hold; the root must be a LinearLayout to match getRoot's return type.
      return new MineMineLangaugeActivityUiBinding((LinearLayout) rootView, listContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
