/*
 * Gives typed access to three child views of a layout: a PAG image view, a PAG view and a text
 * view. bind looks up each required id under the given root and throws as soon as one is absent.
 * inflate adds the layout's contents straight into the caller's parent and then binds that parent.
 * As a result, the binding's root is the caller's own container rather than a newly created view.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

import org.libpag.PAGImageView;
import org.libpag.PAGView;

public final class MessageIntimateUpViewLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PAGImageView heartPag;

  @NonNull
  public final PAGView toolbarPag;

  @NonNull
  public final DynamicTextView topTip;

  public MessageIntimateUpViewLayoutBinding(@NonNull final View rootView,
      @NonNull final PAGImageView heartPag, @NonNull final PAGView toolbarPag,
      @NonNull final DynamicTextView topTip) {
    this.rootView = rootView;
    this.heartPag = heartPag;
    this.toolbarPag = toolbarPag;
    this.topTip = topTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIntimateUpViewLayoutBinding bind(@NonNull final View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to one shared error path. Because id is
    // reassigned before each lookup, it still holds the id that was not found when the block is
    // left.
    missingId: {
      id = R.id.s0;
      PAGImageView heartPag = ViewBindings.findChildViewById(rootView, id);
      if (heartPag == null) {
        break missingId;
      }

      id = R.id.U2;
      PAGView toolbarPag = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPag == null) {
        break missingId;
      }

      id = R.id.T3;
      DynamicTextView topTip = ViewBindings.findChildViewById(rootView, id);
      if (topTip == null) {
        break missingId;
      }

      return new MessageIntimateUpViewLayoutBinding(rootView, heartPag, toolbarPag, topTip);
    }
    // getResourceName turns the numeric id into its resource name, so the exception names the
    // missing view instead of a bare integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageIntimateUpViewLayoutBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated content to parent. That
    // is why bind runs against parent itself and no separate inflated view is kept.
    inflater.inflate(R.layout.y0, parent);
    return bind(parent);
  }
}
