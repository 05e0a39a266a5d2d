/*
 * Binds the notice centre screen's layout to typed fields: a MagicIndicator tab strip and a
 * ViewPager2 under a LinearLayout root. Callers either inflate, which builds the view tree and
 * passes it to bind, or call bind on a tree they already hold. bind looks up each required child
 * by id and throws when one is absent, so every field of a returned object is non-null.
 */
package com.pridatra.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.pridatra.forum.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ForumActivityNoticeMessageCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private ForumActivityNoticeMessageCenterBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumActivityNoticeMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumActivityNoticeMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only to get layout params from it and not attached here, so the view
    // is added at most once, by the branch below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumActivityNoticeMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor call with id still holding the child that was not found,
    // so the exception below names that child.
    missingId: {
      id = R.id.forum_notice_tabs;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.forum_notice_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both children were found; rootView itself is cast, not looked up, so a root that is not a
      // LinearLayout throws ClassCastException here.
      return new ForumActivityNoticeMessageCenterBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
