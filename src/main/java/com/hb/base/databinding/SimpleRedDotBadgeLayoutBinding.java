/*
 * Binds a one-view red-dot badge whose root is an ImageView. bind casts the given view and uses it
 * as both the root and the dot field. The inflate helpers inflate detached, optionally attach to a
 * parent, then bind.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hb.base.R;

public final class SimpleRedDotBadgeLayoutBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  @NonNull
  public final ImageView dot;

  public SimpleRedDotBadgeLayoutBinding(@NonNull final ImageView rootView,
      @NonNull final ImageView dot) {
    this.rootView = rootView;
    this.dot = dot;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleRedDotBadgeLayoutBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView redDot = (ImageView) rootView;

    // The same instance is passed twice, so root and dot refer to one view. A change through
    // either field, such as visibility, affects the other, and a non-ImageView root fails at the
    // cast above.
    return new SimpleRedDotBadgeLayoutBinding(redDot, redDot);
  }

  @NonNull
  public static SimpleRedDotBadgeLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static SimpleRedDotBadgeLayoutBinding inflateAttach(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View root = inflater.inflate(R.layout.D0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
