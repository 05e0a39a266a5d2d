/*
 * View binding for the theme activity list layout. inflate builds the view tree, bind looks up
 * nine child views by id, and the constructor stores them. Seven of the looked-up views are
 * published under two field names, a plain one and an m-prefixed one, both pointing to the same
 * object, so changes made through either name affect the same view. A missing view fails the whole
 * bind with a NullPointerException that names the missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.OperateActivityBannerView;
import com.hb.lib.base.widget.StatusBarView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

import hb.drawable.shape.view.HbView;

public final class ChatroomActivityActivityListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final OperateActivityBannerView banner;

  @NonNull
  public final Space space;

  @NonNull
  public final DynamicTextView textView;

  @NonNull
  public final HbView hbViewFirst;

  @NonNull
  public final HbView hbViewSecond;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final StatusBarView statusBarView;

  /** The names the theme activity list page reads these views by. */
  @NonNull
  public final AppCompatImageView mIvArrow;

  @NonNull
  public final FrameLayout mFragmentContainer;

  @NonNull
  public final OperateActivityBannerView mBannerView;

  @NonNull
  public final Space mTopSpace;

  @NonNull
  public final DynamicTextView mTvMyTheme;

  @NonNull
  public final HbView mViewCreate;

  @NonNull
  public final HbView mTvCreate;

  /**
   * Assigns imageView, container, banner, space, textView, hbViewFirst and hbViewSecond to two
   * fields each. contentLayout and statusBarView get one field each, so nothing aliases them.
   */
  public ChatroomActivityActivityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull FrameLayout container,
      @NonNull OperateActivityBannerView banner, @NonNull Space space,
      @NonNull DynamicTextView textView, @NonNull HbView hbViewFirst, @NonNull HbView hbViewSecond,
      @NonNull ConstraintLayout contentLayout, @NonNull StatusBarView statusBarView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.banner = banner;
    this.space = space;
    this.textView = textView;
    this.hbViewFirst = hbViewFirst;
    this.hbViewSecond = hbViewSecond;
    this.contentLayout = contentLayout;
    this.mIvArrow = imageView;
    this.mFragmentContainer = container;
    this.mBannerView = banner;
    this.mTopSpace = space;
    this.mTvMyTheme = textView;
    this.mViewCreate = hbViewFirst;
    this.mTvCreate = hbViewSecond;
    this.statusBarView = statusBarView;
  }

  /**
   * Returns the ConstraintLayout that bind cast from the inflated root, not contentLayout, which
   * is a separate child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityActivityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the parent only supplies layout params, then adds the
   * root by hand when asked. When attachToParent is true, parent must be non-null, or
   * parent.addView throws.
   */
  @NonNull
  public static ChatroomActivityActivityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in a fixed order and stops at the first absent one. id always holds the id being
   * checked, so the error names exactly that view. Example: if the banner id j7 is absent, the
   * lookups for i4 and J6 succeed, the block breaks with id set to j7, and the message carries its
   * resource name.
   */
  @NonNull
  public static ChatroomActivityActivityListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.i4;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.J6;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.j7;
      OperateActivityBannerView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.ja;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.Da;
      DynamicTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.gc;
      HbView hbViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (hbViewFirst == null) {
        break missingId;
      }

      id = R.id.jc;
      HbView hbViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (hbViewSecond == null) {
        break missingId;
      }

      id = R.id.te;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.Gk;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ChatroomActivityActivityListBinding((ConstraintLayout) rootView, imageView,
          container, banner, space, textView, hbViewFirst, hbViewSecond, contentLayout,
          statusBarView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
