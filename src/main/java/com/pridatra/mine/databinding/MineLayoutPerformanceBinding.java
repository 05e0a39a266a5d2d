/*
 * Looks up the two children of the mine_layout_performance layout, the mine_performance_panel view
 * and the mine_performance_fps TextView. bind tries the panel ID, then the fps ID, and keeps the
 * current ID in a local, so a break out of the labeled block reports the first one missing.
 * inflate only creates the views and hands them to bind.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** Binding of the preview pages' frame-rate panel (rlPerformance, the fps text tvFps). */
public final class MineLayoutPerformanceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View rlPerformance;

  @NonNull
  public final TextView tvFps;

  private MineLayoutPerformanceBinding(@NonNull View rootView, @NonNull View rlPerformance, @NonNull TextView tvFps) {
    this.rootView = rootView;
    this.rlPerformance = rlPerformance;
    this.tvFps = tvFps;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLayoutPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLayoutPerformanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only shapes the root's LayoutParams; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.mine_layout_performance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLayoutPerformanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mine_performance_panel;
      View rlPerformance = ViewBindings.findChildViewById(rootView, id);
      if (rlPerformance == null) {
        break missingId;
      }
      // Checked only after the panel was found; if both views are absent the message names
      // mine_performance_panel.
      id = R.id.mine_performance_fps;
      TextView tvFps = ViewBindings.findChildViewById(rootView, id);
      if (tvFps == null) {
        break missingId;
      }
      // The root is stored as a plain View without a cast, so bind accepts a root of any type.
      return new MineLayoutPerformanceBinding(rootView, rlPerformance, tvFps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
