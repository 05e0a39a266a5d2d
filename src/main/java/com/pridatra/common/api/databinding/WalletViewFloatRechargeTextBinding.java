/*
 * Binds a layout that is inflated straight into a caller-supplied container, so the container
 * itself is the binding's root and the layout's views become its children. inflate adds the views
 * to the parent and then runs bind on that parent. bind looks up the two required children and
 * fails on the first one it cannot find.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.common.api.R;

public final class WalletViewFloatRechargeTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DynamicTextView dynamicText;

  @NonNull
  public final ImageView imageView;

  public WalletViewFloatRechargeTextBinding(@NonNull View rootView,
      @NonNull DynamicTextView dynamicText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.dynamicText = dynamicText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached form, because the two-argument inflate call always attaches to parent;
   * that is why parent is required and checked up front.
   */
  @NonNull
  public static WalletViewFloatRechargeTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the new views to parent, and bind then searches parent, not the view
    // returned here, for the children.
    inflater.inflate(R.layout.E0, parent);
    return bind(parent);
  }

  @NonNull
  public static WalletViewFloatRechargeTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // id holds the last id tried, so a missing g3 is reported as g3 and k4 is never looked up.
    missingId: {
      id = R.id.g3;
      DynamicTextView dynamicText = ViewBindings.findChildViewById(rootView, id);
      if (dynamicText == null) {
        break missingId;
      }

      id = R.id.k4;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // rootView is kept as given, with no cast, because the container can be any view type.
      return new WalletViewFloatRechargeTextBinding(rootView, dynamicText, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
