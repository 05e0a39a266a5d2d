/*
 * Holds the FrameLayout root of layout message_fragment_office_message and the
 * XStaticRefreshLayout and RecyclerView found below it. inflate always ends in bind, which checks
 * refreshLayout and then recyclerView. It throws a NullPointerException naming the first id it
 * cannot find. Otherwise it builds the binding through the private constructor, so neither field
 * is ever null.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.hb.lib.base.view.XStaticRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

public final class MessageFragmentOfficeMessageBinding implements ViewBinding {
  /**
   * This field is public, and getRoot returns the same FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final XStaticRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private MessageFragmentOfficeMessageBinding(@NonNull FrameLayout rootView, @NonNull XStaticRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent and no attachment before binding.
   */
  @NonNull
  public static MessageFragmentOfficeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it; the
   * inflater itself never attaches.
   */
  @NonNull
  public static MessageFragmentOfficeMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_fragment_office_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentOfficeMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress, so the error path after the block can name whichever
      // view was missing.
      id = R.id.refreshLayout;
      XStaticRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout's root is not a FrameLayout.
      return new MessageFragmentOfficeMessageBinding((FrameLayout) rootView, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
