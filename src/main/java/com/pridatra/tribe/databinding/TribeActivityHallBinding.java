/*
 * Holds the views of the tribe hall layout: a LinearLayout root with a banner, a square info
 * header, two text labels, two line views, a help icon and a ViewPager2. The inflate overloads
 * inflate the layout unattached, optionally add it to a parent, then pass the root to bind. bind
 * resolves every required child by id, so an instance exists only when all eight views are
 * present.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.hb.lib.base.widget.banner.BaseOperateActivityBannerView;
import com.pridatra.tribe.R;
import com.pridatra.tribe.view.TribeSquareInfoView;

public final class TribeActivityHallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseOperateActivityBannerView mBannerView;

  /**
   * The view under this id must be of this class, or the assignment in bind fails.
   */
  @NonNull
  public final TribeSquareInfoView mSquareInfoView;

  @NonNull
  public final TextView mTvRecommend;

  @NonNull
  public final View mLineView1;

  @NonNull
  public final TextView mTvMyGuild;

  @NonNull
  public final View mLineView2;

  @NonNull
  public final ImageView mIvMyGuildHelp;

  @NonNull
  public final ViewPager2 mViewPager;

  /**
   * Private, so bind is the only way to create an instance and every field is non-null once one
   * exists.
   */
  private TribeActivityHallBinding(@NonNull LinearLayout rootView, @NonNull BaseOperateActivityBannerView mBannerView, @NonNull TribeSquareInfoView mSquareInfoView, @NonNull TextView mTvRecommend, @NonNull View mLineView1, @NonNull TextView mTvMyGuild, @NonNull View mLineView2, @NonNull ImageView mIvMyGuildHelp, @NonNull ViewPager2 mViewPager) {
    this.rootView = rootView;
    this.mBannerView = mBannerView;
    this.mSquareInfoView = mSquareInfoView;
    this.mTvRecommend = mTvRecommend;
    this.mLineView1 = mLineView1;
    this.mTvMyGuild = mTvMyGuild;
    this.mLineView2 = mLineView2;
    this.mIvMyGuildHelp = mIvMyGuildHelp;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeActivityHallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attach false, so the returned root stands alone until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeActivityHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflated root, not the parent, comes back for bind; adding it
    // afterwards still honours the attach option.
    View root = inflater.inflate(R.layout.tribe_activity_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeActivityHallBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and each failure breaks out with id still set, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.mBannerView;
      BaseOperateActivityBannerView mBannerView = ViewBindings.findChildViewById(rootView, id);
      if (mBannerView == null) {
        break missingId;
      }

      id = R.id.mSquareInfoView;
      TribeSquareInfoView mSquareInfoView = ViewBindings.findChildViewById(rootView, id);
      if (mSquareInfoView == null) {
        break missingId;
      }

      id = R.id.mTvRecommend;
      TextView mTvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (mTvRecommend == null) {
        break missingId;
      }

      id = R.id.mLineView1;
      View mLineView1 = ViewBindings.findChildViewById(rootView, id);
      if (mLineView1 == null) {
        break missingId;
      }

      id = R.id.mTvMyGuild;
      TextView mTvMyGuild = ViewBindings.findChildViewById(rootView, id);
      if (mTvMyGuild == null) {
        break missingId;
      }

      id = R.id.mLineView2;
      View mLineView2 = ViewBindings.findChildViewById(rootView, id);
      if (mLineView2 == null) {
        break missingId;
      }

      id = R.id.mIvMyGuildHelp;
      ImageView mIvMyGuildHelp = ViewBindings.findChildViewById(rootView, id);
      if (mIvMyGuildHelp == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      ViewPager2 mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast.
      return new TribeActivityHallBinding((LinearLayout) rootView, mBannerView, mSquareInfoView, mTvRecommend, mLineView1, mTvMyGuild, mLineView2, mIvMyGuildHelp, mViewPager);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
