/*
 * Gives typed access to layout chatroom_all_fragment: the root ConstraintLayout plus ten child
 * views. These include an AppBarLayout, a MagicIndicator tab strip, a ViewPager2, several
 * ImageViews, a LinearLayout and two ChatRoomHallRankView instances. Both inflate overloads build
 * the view tree and hand it to bind, which resolves the ten ids in a fixed order and only then
 * calls the private constructor. Because that constructor is private, bind is the only way to get
 * an instance, so every field of a returned object refers to a view that was found.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.hall.ChatRoomHallRankView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for layout chatroom_all_fragment: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomAllFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final ImageView mIvGameRank;

  @NonNull
  public final LinearLayout themeBtnLayout;

  @NonNull
  public final ImageView myThemeBtn;

  @NonNull
  public final ImageView addThemeBtn;

  @NonNull
  public final ChatRoomHallRankView newRankingView;

  @NonNull
  public final ChatRoomHallRankView mRankingBanner;

  /**
   * Private, so instances come only from bind, which passes the views it found and the root cast
   * to ConstraintLayout.
   */
  private ChatroomAllFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull MagicIndicator tabLayout, @NonNull ViewPager2 viewPager, @NonNull ImageView ivFilter, @NonNull ImageView mIvGameRank, @NonNull LinearLayout themeBtnLayout, @NonNull ImageView myThemeBtn, @NonNull ImageView addThemeBtn, @NonNull ChatRoomHallRankView newRankingView, @NonNull ChatRoomHallRankView mRankingBanner) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.ivFilter = ivFilter;
    this.mIvGameRank = mIvGameRank;
    this.themeBtnLayout = themeBtnLayout;
    this.myThemeBtn = myThemeBtn;
    this.addThemeBtn = addThemeBtn;
    this.newRankingView = newRankingView;
    this.mRankingBanner = mRankingBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomAllFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, no container supplies layout params
    // for the root, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomAllFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.chatroom_all_fragment, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomAllFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding the id that was not found.
    missingId: {
      // Ids are checked in this order. If both appBarLayout and viewPager were absent, the message
      // would name appBarLayout, the first one tried.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.mIvGameRank;
      ImageView mIvGameRank = ViewBindings.findChildViewById(rootView, id);
      if (mIvGameRank == null) {
        break missingId;
      }

      id = R.id.themeBtnLayout;
      LinearLayout themeBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (themeBtnLayout == null) {
        break missingId;
      }

      id = R.id.myThemeBtn;
      ImageView myThemeBtn = ViewBindings.findChildViewById(rootView, id);
      if (myThemeBtn == null) {
        break missingId;
      }

      id = R.id.addThemeBtn;
      ImageView addThemeBtn = ViewBindings.findChildViewById(rootView, id);
      if (addThemeBtn == null) {
        break missingId;
      }

      // newRankingView and mRankingBanner share the ChatRoomHallRankView type but are looked up by
      // separate ids, so each must exist on its own.
      id = R.id.newRankingView;
      ChatRoomHallRankView newRankingView = ViewBindings.findChildViewById(rootView, id);
      if (newRankingView == null) {
        break missingId;
      }

      id = R.id.mRankingBanner;
      ChatRoomHallRankView mRankingBanner = ViewBindings.findChildViewById(rootView, id);
      if (mRankingBanner == null) {
        break missingId;
      }

      return new ChatroomAllFragmentBinding((ConstraintLayout) rootView, appBarLayout, tabLayout, viewPager, ivFilter, mIvGameRank, themeBtnLayout, myThemeBtn, addThemeBtn, newRankingView, mRankingBanner);
    }
    // getResourceName turns the numeric id into its resource name, so the message identifies the
    // view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
