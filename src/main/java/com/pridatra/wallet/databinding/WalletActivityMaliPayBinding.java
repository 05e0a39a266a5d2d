/*
 * View binding for the layout R.layout.p: a LinearLayout root, a horizontal ProgressBar and a
 * RelativeLayout container, all required, so a binding exists only once every view was found.
 */
package com.pridatra.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.wallet.R;

public final class WalletActivityMaliPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar horizontalProgressBar;

  @NonNull
  public final RelativeLayout webViewContainer;

  public WalletActivityMaliPayBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar horizontalProgressBar,
      @NonNull RelativeLayout webViewContainer) {
    this.rootView = rootView;
    this.horizontalProgressBar = horizontalProgressBar;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletActivityMaliPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletActivityMaliPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the call returns the inflated root that bind needs;
    // attaching to the parent, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletActivityMaliPayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still naming that view, so the
    // error reports the first missing one.
    missingId: {
      id = R.id.horizontal_progress_bar;
      ProgressBar horizontalProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (horizontalProgressBar == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      RelativeLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root throws
      // ClassCastException here.
      return new WalletActivityMaliPayBinding((LinearLayout) rootView, horizontalProgressBar, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
