/*
 * Wraps the greeting dialog layout so callers reach its image, pager, tab strip and three text
 * views through typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves every child by id and only then calls the constructor, so a built binding
 * holds all six views. The binding keeps no other state, and getRoot returns the ConstraintLayout
 * that bind received.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.ChatTabLayout;
import com.hb.lib.base.widget.BaseViewPager;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

public final class MessageGreetingDialogLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final BaseViewPager pager;

  @NonNull
  public final DynamicTextView titleText;

  @NonNull
  public final ChatTabLayout tabLayout;

  @NonNull
  public final DynamicTextView subtitleText;

  @NonNull
  public final DynamicTextView actionText;

  public MessageGreetingDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull BaseViewPager pager,
      @NonNull DynamicTextView titleText, @NonNull ChatTabLayout tabLayout,
      @NonNull DynamicTextView subtitleText, @NonNull DynamicTextView actionText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.pager = pager;
    this.titleText = titleText;
    this.tabLayout = tabLayout;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGreetingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGreetingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the root is
    // added separately below, so the binding wraps the inflated view rather than the parent.
    // Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.Z2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGreetingDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookups run in a fixed order, and id is overwritten before each one, so a break leaves it
    // holding the first missing view's id. For example, if the image is found but the pager is
    // absent, id is still R.id.i3 when the error is built.
    missingId: {
      id = R.id.m3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.i3;
      BaseViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.o3;
      DynamicTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.yb;
      ChatTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.sc;
      DynamicTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Ke;
      DynamicTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new MessageGreetingDialogLayoutBinding((ConstraintLayout) rootView, imageView, pager,
          titleText, tabLayout, subtitleText, actionText);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
