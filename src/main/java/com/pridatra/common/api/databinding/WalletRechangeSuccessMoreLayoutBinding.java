/*
 * Holds direct references to the views of one inflated layout whose root is a NestedScrollView, so
 * callers read fields instead of looking views up again. Both inflate overloads inflate the layout
 * and pass the result to bind. bind finds the four child views and builds the instance, and it can
 * also be called on a view inflated elsewhere. A missing child makes bind throw rather than return
 * a partial binding, so every field is set once construction succeeds.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.common.api.R;

import hb.drawable.shape.view.HbRecycleView;
import hb.drawable.shape.view.HbView;

public final class WalletRechangeSuccessMoreLayoutBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns this same view.
   */
  @NonNull
  public final NestedScrollView rootScrollView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final HbRecycleView recycleView;

  @NonNull
  public final HbView hbView;

  @NonNull
  public final DynamicTextView textView;

  /**
   * Stores the views as given without checking them; bind is the path that makes sure they were
   * found.
   */
  public WalletRechangeSuccessMoreLayoutBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull AppCompatImageView imageView, @NonNull HbRecycleView recycleView,
      @NonNull HbView hbView, @NonNull DynamicTextView textView) {
    this.rootScrollView = rootScrollView;
    this.imageView = imageView;
    this.recycleView = recycleView;
    this.hbView = hbView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootScrollView;
  }

  /**
   * Inflates with no parent, so the root's layout params from the XML have no container to resolve
   * against and nothing is attached.
   */
  @NonNull
  public static WalletRechangeSuccessMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletRechangeSuccessMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand afterwards, so the parent still
    // supplies layout params in both cases; parent must be non-null when attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.D0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletRechangeSuccessMoreLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup assigns id before searching, so after a break id names exactly the view that was
    // absent; for example, if W1 and b2 are found but f2 is not, the exception names f2 and r2 is
    // never searched.
    missingId: {
      id = R.id.W1;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.b2;
      HbRecycleView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.f2;
      HbView hbView = ViewBindings.findChildViewById(rootView, id);
      if (hbView == null) {
        break missingId;
      }

      id = R.id.r2;
      DynamicTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a NestedScrollView; any other root type throws
      // ClassCastException here, after all four children were found.
      return new WalletRechangeSuccessMoreLayoutBinding((NestedScrollView) rootView, imageView,
          recycleView, hbView, textView);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
