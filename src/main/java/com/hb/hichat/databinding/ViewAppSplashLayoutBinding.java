/*
 * Binds the jump text view and the splash image inside a parent that already exists. inflate adds
 * the layout's views to that parent, then bind looks up both views by id under it. If either id is
 * absent, binding stops with an exception that names the id.
 */
package com.hb.hichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.hichat.R;

/**
 * Holds the views of the splash layout (R.layout.e), merged into AppSplashView, so the root is
 * the view it was merged into.
 */
public final class ViewAppSplashLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView cbTJump;

  @NonNull
  public final ImageView mIvSplash;

  private ViewAppSplashLayoutBinding(@NonNull View rootView, @NonNull TextView cbTJump,
      @NonNull ImageView mIvSplash) {
    this.rootView = rootView;
    this.cbTJump = cbTJump;
    this.mIvSplash = mIvSplash;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppSplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is added straight into parent, so parent becomes the binding root rather than a
    // newly created view.
    inflater.inflate(R.layout.e, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewAppSplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. After a break, the message names the first view
    // that was not found, checking the text view before the image.
    missingId: {
      id = R.id.cb_t_jump;
      TextView cbTJump = ViewBindings.findChildViewById(rootView, id);
      if (cbTJump == null) {
        break missingId;
      }

      id = R.id.m_iv_splash;
      ImageView mIvSplash = ViewBindings.findChildViewById(rootView, id);
      if (mIvSplash == null) {
        break missingId;
      }

      return new ViewAppSplashLayoutBinding(rootView, cbTJump, mIvSplash);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
