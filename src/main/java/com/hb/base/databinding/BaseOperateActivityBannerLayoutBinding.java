/*
 * Offers only bind: given a view that already contains the banner's children, it finds the rounded
 * frame, the ViewPager2 and the indicator in that order and returns a binding, or throws a
 * NullPointerException naming the first ID not found. rootView is kept as a plain View and is
 * private, so callers reach it through getRoot.
 */
package com.hb.base.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.hb.base.R;
import com.hb.lib.base.widget.RadiusFrameLayout;
import com.hb.lib.base.widget.banner.OperateActivityBannerIndicatorView;

/**
 * Binding for layout base_operate_activity_banner_layout (a merge layout inside
 * BaseOperateActivityBannerView): the rounded frame, the pager and the page dots.
 */
public final class BaseOperateActivityBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadiusFrameLayout radiusLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final OperateActivityBannerIndicatorView indicatorView;

  /**
   * Private, so bind is the only way to get an instance, and bind calls it only once all three
   * views are found.
   */
  private BaseOperateActivityBannerLayoutBinding(@NonNull View rootView, @NonNull RadiusFrameLayout radiusLayout,
      @NonNull ViewPager2 viewPager, @NonNull OperateActivityBannerIndicatorView indicatorView) {
    this.rootView = rootView;
    this.radiusLayout = radiusLayout;
    this.viewPager = viewPager;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseOperateActivityBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks are on one line each but follow the same flow: id is set before each lookup, so
    // breaking out after a missing viewPager reports R.id.viewPager and skips the indicator.
    missingId: {
      id = R.id.radiusLayout;
      RadiusFrameLayout radiusLayout = ViewBindings.findChildViewById(rootView, id);
      if (radiusLayout == null) break missingId;
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) break missingId;
      id = R.id.indicatorView;
      OperateActivityBannerIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) break missingId;
      // There is no cast on the root, so the view handed in can be any View type that holds these
      // children.
      return new BaseOperateActivityBannerLayoutBinding(rootView, radiusLayout, viewPager, indicatorView);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
