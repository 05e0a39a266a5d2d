/*
 * Binds a limited small gift layout that inflates straight into a given parent: an image plus
 * count and countdown text views. inflate demands a non-null parent, attaches the layout's
 * children to it and binds the parent, so getRoot returns the caller's ViewGroup. bind checks
 * iv_limit_gift, tv_count and tv_count_down_time in that order and throws a NullPointerException
 * naming the first one missing.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class BaseIntimacyLimitSmallGiftViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivLimitGift;

  @NonNull
  public final DynamicTextView tvCount;

  @NonNull
  public final DynamicTextView tvCountDownTime;

  public BaseIntimacyLimitSmallGiftViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivLimitGift, @NonNull DynamicTextView tvCount, @NonNull DynamicTextView tvCountDownTime) {
    this.rootView = rootView;
    this.ivLimitGift = ivLimitGift;
    this.tvCount = tvCount;
    this.tvCountDownTime = tvCountDownTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseIntimacyLimitSmallGiftViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches to parent, which is why parent, not an inflated view, is
    // bound.
    inflater.inflate(R.layout.base_intimacy_limit_small_gift_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BaseIntimacyLimitSmallGiftViewBinding bind(@NonNull View rootView) {
    int id;
    // If tv_count is missing, id already holds R.id.tv_count when the block is left, and the
    // countdown view is never looked up.
    missingId: {
      id = R.id.iv_limit_gift;
      AppCompatImageView ivLimitGift = ViewBindings.findChildViewById(rootView, id);
      if (ivLimitGift == null) {
        break missingId;
      }

      id = R.id.tv_count;
      DynamicTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_count_down_time;
      DynamicTextView tvCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTime == null) {
        break missingId;
      }

      // The root keeps its plain View type, so any parent class works.
      return new BaseIntimacyLimitSmallGiftViewBinding(rootView, ivLimitGift, tvCount, tvCountDownTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
