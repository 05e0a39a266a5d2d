/*
 * Holds typed references to one banner page's views, built only by bind from a root that is
 * already inflated. bind looks up the card, the image and the web container in that order and
 * stops at the first one it cannot find. The private constructor means every instance has all
 * three views filled in.
 */
package com.hb.base.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.base.R;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.RadiusFrameLayout;

/** Binding for layout base_operate_banner_item_layout: one banner page (image, or H5 in the web container). */
public final class BaseOperateBannerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RadiusFrameLayout cardBanner;

  @NonNull
  public final ChatDraweeView ivBanner;

  @NonNull
  public final FrameLayout flWebContainer;

  private BaseOperateBannerItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull RadiusFrameLayout cardBanner,
      @NonNull ChatDraweeView ivBanner, @NonNull FrameLayout flWebContainer) {
    this.rootView = rootView;
    this.cardBanner = cardBanner;
    this.ivBanner = ivBanner;
    this.flWebContainer = flWebContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseOperateBannerItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A break therefore leaves id naming the first
    // view not found, and the lookups after it are skipped.
    missingId: {
      id = R.id.cardBanner;
      RadiusFrameLayout cardBanner = ViewBindings.findChildViewById(rootView, id);
      if (cardBanner == null) break missingId;
      id = R.id.ivBanner;
      ChatDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) break missingId;
      id = R.id.flWebContainer;
      FrameLayout flWebContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebContainer == null) break missingId;
      // The root must itself be a FrameLayout; any other root type fails here with a
      // ClassCastException.
      return new BaseOperateBannerItemLayoutBinding((FrameLayout) rootView, cardBanner, ivBanner, flWebContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
