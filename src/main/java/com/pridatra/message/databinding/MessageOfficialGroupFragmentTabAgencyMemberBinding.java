/*
 * Wraps a layout whose root FrameLayout is itself the content container. inflate inflates
 * R.layout.s4 and calls bind, which does no child lookups and only casts the root, so rootLayout
 * and contentLayout refer to the same view.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pridatra.message.R;

public final class MessageOfficialGroupFragmentTabAgencyMemberBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout contentLayout;

  public MessageOfficialGroupFragmentTabAgencyMemberBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout) {
    this.rootLayout = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageOfficialGroupFragmentTabAgencyMemberBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialGroupFragmentTabAgencyMemberBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the FrameLayout root that bind casts.
    View root = inflater.inflate(R.layout.s4, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOfficialGroupFragmentTabAgencyMemberBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only check bind makes; a null root fails here with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as contentLayout; a root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout contentLayout = (FrameLayout) rootView;

    return new MessageOfficialGroupFragmentTabAgencyMemberBinding((FrameLayout) rootView,
        contentLayout);
  }
}
