/*
 * Binds the preview layout's views and nests a second binding for the included frame-rate panel.
 * bind looks up the GL view, the panel root, the status-bar spacer, back, save and mask state in
 * that order. The panel root is passed straight to MineLayoutPerformanceBinding.bind before the
 * remaining lookups, and the resulting binding is stored as a field. Any id checked here that is
 * missing breaks out of the labelled block and ends in a NullPointerException naming it. The root
 * stays a plain View.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** Binding of the beauty and mask previews (MineSetupBeautyPreviewActivity, MineSetupMaskPreviewActivity): the camera's GL view, the frame-rate panel, the status-bar spacer, back, save and the mask state. */
public final class MineActivitySetupBeautyPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GLSurfaceView glSurfaceView;

  /**
   * Holds a binding rather than a view, so the panel's own views are reached through it. Its root
   * is the view found under mine_preview_performance.
   */
  @NonNull
  public final MineLayoutPerformanceBinding layoutPerformance;

  /**
   * Typed as a plain View, so any widget class under mine_preview_status_bar is accepted.
   */
  @NonNull
  public final View viewStatusBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView ivMaskState;

  private MineActivitySetupBeautyPreviewBinding(@NonNull View rootView, @NonNull GLSurfaceView glSurfaceView, @NonNull MineLayoutPerformanceBinding layoutPerformance, @NonNull View viewStatusBar, @NonNull ImageView ivBack, @NonNull TextView tvSave, @NonNull ImageView ivMaskState) {
    this.rootView = rootView;
    this.glSurfaceView = glSurfaceView;
    this.layoutPerformance = layoutPerformance;
    this.viewStatusBar = viewStatusBar;
    this.ivBack = ivBack;
    this.tvSave = tvSave;
    this.ivMaskState = ivMaskState;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivitySetupBeautyPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivitySetupBeautyPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attachToRoot false keeps the layout's own root as the
    // result. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.mine_activity_setup_beauty_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivitySetupBeautyPreviewBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. For example, if the GL view is found but
    // mine_preview_performance is absent, the break leaves id at R.id.mine_preview_performance,
    // and the nested bind never runs.
    int id;
    missingId: {
      id = R.id.mine_preview_gl;
      GLSurfaceView glSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (glSurfaceView == null) {
        break missingId;
      }
      id = R.id.mine_preview_performance;
      View layoutPerformanceRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutPerformanceRoot == null) {
        break missingId;
      }
      // Whatever the nested bind throws is not caught here and propagates directly, bypassing the
      // missingId tail. It also runs before the status bar, back, save and mask state are checked,
      // so a failure inside the panel is reported ahead of any of those.
      MineLayoutPerformanceBinding layoutPerformance = MineLayoutPerformanceBinding.bind(layoutPerformanceRoot);
      id = R.id.mine_preview_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }
      id = R.id.mine_preview_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }
      id = R.id.mine_preview_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }
      id = R.id.mine_preview_mask_state;
      ImageView ivMaskState = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskState == null) {
        break missingId;
      }
      // Reached only when every lookup succeeds and the nested bind returns. No cast is applied to
      // the root.
      return new MineActivitySetupBeautyPreviewBinding(rootView, glSurfaceView, layoutPerformance, viewStatusBar, ivBack, tvSave, ivMaskState);
    }
    // Runs only after a break, turning the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
