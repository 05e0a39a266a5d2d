/*
 * Binds a pull-to-refresh header that holds one required Lottie progress view. inflate puts the
 * layout's content straight into a caller-supplied parent and binds that parent. bind throws
 * naming the id when the progress view is not found under the root.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.widget.FixLeakLottieView;

public final class PullToRefreshHeaderGifBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FixLeakLottieView progressGif;

  public PullToRefreshHeaderGifBinding(@NonNull final View rootView,
      @NonNull final FixLeakLottieView ivProgressGif) {
    this.rootView = rootView;
    this.progressGif = ivProgressGif;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefreshHeaderGifBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.U0;
      FixLeakLottieView progressGif = ViewBindings.findChildViewById(rootView, id);
      if (progressGif == null) {
        break missingId;
      }

      return new PullToRefreshHeaderGifBinding(rootView, progressGif);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PullToRefreshHeaderGifBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is non-null, this inflate call attaches the content to it. bind(parent)
    // then searches the parent, so the binding's root is the caller's container.
    inflater.inflate(R.layout.B0, parent);
    return bind(parent);
  }
}
