/*
 * Binds a fragment layout with a FrameLayout container, an XStaticRefreshLayout and a RecyclerView
 * under a FrameLayout root. bind checks the three children in that order and stops at the first
 * one not found, so a returned binding holds all four views; inflate only creates the tree and
 * delegates to bind.
 */
package com.pridatra.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.view.XStaticRefreshLayout;
import com.pridatra.forum.R;

public final class ForumFragmentContainerLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final XStaticRefreshLayout refreshableView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private ForumFragmentContainerLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container, @NonNull XStaticRefreshLayout refreshableView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.container = container;
    this.refreshableView = refreshableView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumFragmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumFragmentContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.x, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumFragmentContainerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, on a break, it names the view not found; for
    // example, a tree with forum_container but no forum_refresh leaves id at forum_refresh and the
    // message reports it, and forum_recycler is never looked up.
    missingId: {
      id = R.id.forum_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.forum_refresh;
      XStaticRefreshLayout refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      id = R.id.forum_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new ForumFragmentContainerLayoutBinding((FrameLayout) rootView, container, refreshableView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
