/*
 * Binds a badge layout made of a single text view that is itself the root. No child lookups
 * happen: bind only checks for null and casts. The inflate helpers inflate detached, optionally
 * add the view to a parent, then bind it.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class SimpleCountBadgeLayoutBinding implements ViewBinding {
  @NonNull
  public final DynamicTextView rootView;

  public SimpleCountBadgeLayoutBinding(@NonNull final DynamicTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DynamicTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleCountBadgeLayoutBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are searched for; whatever view is passed in becomes the root. A view that is
    // not a DynamicTextView throws ClassCastException here.
    return new SimpleCountBadgeLayoutBinding((DynamicTextView) rootView);
  }

  @NonNull
  public static SimpleCountBadgeLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static SimpleCountBadgeLayoutBinding inflateAttach(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    View root = inflater.inflate(R.layout.C0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
