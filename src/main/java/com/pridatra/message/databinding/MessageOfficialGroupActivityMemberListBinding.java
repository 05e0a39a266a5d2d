/*
 * Binds the member list screen layout. Both inflate methods inflate R.layout.q4 and pass it to
 * bind, which looks up an app bar, a collapsing toolbar, a tab layout, two title texts and a view
 * pager by id, in that order. If one is missing, bind throws a NullPointerException naming the
 * first id it cannot find; otherwise it builds the binding. The root must be a CoordinatorLayout,
 * and every field is final and set once by the constructor.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.hb.lib.base.widget.BaseViewPager;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

public final class MessageOfficialGroupActivityMemberListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DynamicTextView firstTitleText;

  @NonNull
  public final DynamicTextView secondTitleText;

  @NonNull
  public final BaseViewPager viewPager;

  /**
   * Views are passed by position. firstTitleText and secondTitleText share a type, so swapping
   * them compiles but binds each field to the other view.
   */
  public MessageOfficialGroupActivityMemberListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TabLayout tabLayout, @NonNull DynamicTextView firstTitleText,
      @NonNull DynamicTextView secondTitleText, @NonNull BaseViewPager viewPager) {
    this.rootLayout = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.tabLayout = tabLayout;
    this.firstTitleText = firstTitleText;
    this.secondTitleText = secondTitleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MessageOfficialGroupActivityMemberListBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false leave the inflated view detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialGroupActivityMemberListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.q4, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOfficialGroupActivityMemberListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id left in 'id'.
    int id;
    missingId: {
      // The first failed lookup ends the search, so this order decides which id is reported when
      // more than one is missing.
      id = R.id.m;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.Y0;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.yb;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.Nd;
      DynamicTextView firstTitleText = ViewBindings.findChildViewById(rootView, id);
      if (firstTitleText == null) {
        break missingId;
      }

      id = R.id.Je;
      DynamicTextView secondTitleText = ViewBindings.findChildViewById(rootView, id);
      if (secondTitleText == null) {
        break missingId;
      }

      id = R.id.qg;
      BaseViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new MessageOfficialGroupActivityMemberListBinding((CoordinatorLayout) rootView,
          appBarLayout, collapsingToolbar, tabLayout, firstTitleText, secondTitleText, viewPager);
    }
    // Reached only by a break from the block above, with id still holding the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
