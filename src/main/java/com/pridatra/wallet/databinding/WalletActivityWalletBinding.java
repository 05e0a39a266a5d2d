/*
 * View binding for wallet_activity_wallet: a FrameLayout root holding the fl_wallet_container
 * frame and the vs_bill_records_enter stub, both required, found once in bind and kept in final
 * fields.
 */
package com.pridatra.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.wallet.R;

public final class WalletActivityWalletBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flWalletContainer;

  @NonNull
  public final ViewStub vsBillRecordsEnter;

  public WalletActivityWalletBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flWalletContainer, @NonNull ViewStub vsBillRecordsEnter) {
    this.rootView = rootView;
    this.flWalletContainer = flWalletContainer;
    this.vsBillRecordsEnter = vsBillRecordsEnter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, which bind needs; the parent,
    // if asked for, receives it afterwards.
    View root = inflater.inflate(R.layout.wallet_activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletActivityWalletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_wallet_container;
      FrameLayout flWalletContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWalletContainer == null) {
        break missingId;
      }

      id = R.id.vs_bill_records_enter;
      // A ViewStub takes itself out of the hierarchy when inflated, so bind must run on this root
      // before the stub is inflated or this lookup fails.
      ViewStub vsBillRecordsEnter = ViewBindings.findChildViewById(rootView, id);
      if (vsBillRecordsEnter == null) {
        break missingId;
      }

      return new WalletActivityWalletBinding((FrameLayout) rootView, flWalletContainer, vsBillRecordsEnter);
    }
    // id still holds the first view not found; its resource name makes the message, ending in
    // fl_wallet_container when the frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
