/*
 * Holds typed references to the eighteen child views of the call_fragment_main_find_home layout
 * under a FrameLayout root. These include the coordinator and app-bar chain, the tab and country
 * controls, the content pager and the broadcast view. inflate builds the tree and passes it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind resolves each ID in a fixed
 * order and returns a binding only when every lookup succeeds; the first miss ends the search and
 * raises a NullPointerException naming that ID. All fields are final and assigned once by the
 * constructor.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hb.lib.base.widget.NotionalFlagView;
import com.hb.lib.base.widget.OperateActivityBannerView;
import com.pridatra.call.widget.CallHomeDecoratorLayerView;
import com.pridatra.call.widget.CallHomeTopActionBar;
import com.pridatra.call.widget.CallRealPersonTipView;
import com.pridatra.chatroom.api.view.PlatformBroadcastView;
import net.lucode.hackware.magicindicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.call.R;

public final class CallFragmentMainFindHomeBinding implements ViewBinding {
  /**
   * getRoot returns this; bind casts its argument to FrameLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final CallHomeDecoratorLayerView decoratorLayerView;

  /**
   * coordinatorLayout, appBarLayout and collapsingLayout are each found by their own ID from
   * rootView, so their nesting inside the layout does not affect the lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingLayout;

  @NonNull
  public final CallHomeTopActionBar topActionBar;

  @NonNull
  public final OperateActivityBannerView bannerView;

  @NonNull
  public final CallRealPersonTipView authenticationContainer;

  @NonNull
  public final LinearLayout tabLayoutContainer;

  /**
   * Typed as MagicIndicator, so tab APIs come from that library rather than from a Material
   * TabLayout.
   */
  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final FrameLayout countryLayout;

  @NonNull
  public final ImageView ivWorldwide;

  @NonNull
  public final NotionalFlagView flagView;

  @NonNull
  public final ImageView ivRank;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * A ViewPager2, which takes a RecyclerView.Adapter, such as a FragmentStateAdapter, as its
   * adapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Also a plain View; bind only checks that a view with this ID exists.
   */
  @NonNull
  public final View viewStateBarMask;

  @NonNull
  public final PlatformBroadcastView platformBroadcastView;

  /**
   * Parameters follow field declaration order, and bind passes them the same way, so a new view
   * must be added in both places.
   */
  public CallFragmentMainFindHomeBinding(@NonNull FrameLayout rootView, @NonNull View bgView, @NonNull CallHomeDecoratorLayerView decoratorLayerView, @NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingLayout, @NonNull CallHomeTopActionBar topActionBar, @NonNull OperateActivityBannerView bannerView, @NonNull CallRealPersonTipView authenticationContainer, @NonNull LinearLayout tabLayoutContainer, @NonNull MagicIndicator tabLayout, @NonNull FrameLayout countryLayout, @NonNull ImageView ivWorldwide, @NonNull NotionalFlagView flagView, @NonNull ImageView ivRank, @NonNull FrameLayout layoutContent, @NonNull ViewPager2 viewPager, @NonNull View viewStateBarMask, @NonNull PlatformBroadcastView platformBroadcastView) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.decoratorLayerView = decoratorLayerView;
    this.coordinatorLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.collapsingLayout = collapsingLayout;
    this.topActionBar = topActionBar;
    this.bannerView = bannerView;
    this.authenticationContainer = authenticationContainer;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tabLayout = tabLayout;
    this.countryLayout = countryLayout;
    this.ivWorldwide = ivWorldwide;
    this.flagView = flagView;
    this.ivRank = ivRank;
    this.layoutContent = layoutContent;
    this.viewPager = viewPager;
    this.viewStateBarMask = viewStateBarMask;
    this.platformBroadcastView = platformBroadcastView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallFragmentMainFindHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallFragmentMainFindHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind needs; with
    // true, LayoutInflater would return parent.
    View root = inflater.inflate(R.layout.call_fragment_main_find_home, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallFragmentMainFindHomeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so on a break it holds the ID of the view that was not found.
    int id;
    missingId: {
      // IDs here are snake_case and fields use their camel-case forms, so bg_view maps to bgView.
      // If an ID is renamed in the layout, this lookup fails until it is changed too.
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.decorator_layer_view;
      CallHomeDecoratorLayerView decoratorLayerView = ViewBindings.findChildViewById(rootView, id);
      if (decoratorLayerView == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_layout;
      CollapsingToolbarLayout collapsingLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingLayout == null) {
        break missingId;
      }

      id = R.id.top_action_bar;
      CallHomeTopActionBar topActionBar = ViewBindings.findChildViewById(rootView, id);
      if (topActionBar == null) {
        break missingId;
      }

      id = R.id.banner_view;
      OperateActivityBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.authentication_container;
      CallRealPersonTipView authenticationContainer = ViewBindings.findChildViewById(rootView, id);
      if (authenticationContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout_container;
      LinearLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.country_layout;
      FrameLayout countryLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryLayout == null) {
        break missingId;
      }

      id = R.id.iv_worldwide;
      ImageView ivWorldwide = ViewBindings.findChildViewById(rootView, id);
      if (ivWorldwide == null) {
        break missingId;
      }

      id = R.id.flag_view;
      NotionalFlagView flagView = ViewBindings.findChildViewById(rootView, id);
      if (flagView == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      ImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_state_bar_mask;
      View viewStateBarMask = ViewBindings.findChildViewById(rootView, id);
      if (viewStateBarMask == null) {
        break missingId;
      }

      // This is the last lookup. If only platform_broadcast_view is absent, the seventeen earlier
      // views resolve and are discarded, and the exception names this ID.
      id = R.id.platform_broadcast_view;
      PlatformBroadcastView platformBroadcastView = ViewBindings.findChildViewById(rootView, id);
      if (platformBroadcastView == null) {
        break missingId;
      }

      return new CallFragmentMainFindHomeBinding((FrameLayout) rootView, bgView, decoratorLayerView, coordinatorLayout, appBarLayout, collapsingLayout, topActionBar, bannerView, authenticationContainer, tabLayoutContainer, tabLayout, countryLayout, ivWorldwide, flagView, ivRank, layoutContent, viewPager, viewStateBarMask, platformBroadcastView);
    }
    // Runs only after a break; the message carries the full package:type/entry name from
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
