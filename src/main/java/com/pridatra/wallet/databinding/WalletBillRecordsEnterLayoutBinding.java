/*
 * View binding for wallet_bill_records_enter_layout: a FrameLayout root with one required
 * LinearLayout child, m_root_layout; getRoot returns the outer FrameLayout, not that child.
 */
package com.pridatra.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.wallet.R;

public final class WalletBillRecordsEnterLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout mRootLayout;

  public WalletBillRecordsEnterLayoutBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mRootLayout) {
    this.rootView = rootView;
    this.mRootLayout = mRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletBillRecordsEnterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root's layout_ attributes unapplied; a caller that needs them
    // uses the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletBillRecordsEnterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wallet_bill_records_enter_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; the view is added after inflation so bind still
      // receives the root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletBillRecordsEnterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.m_root_layout;
      LinearLayout mRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mRootLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException, after the child was already found.
      return new WalletBillRecordsEnterLayoutBinding((FrameLayout) rootView, mRootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
