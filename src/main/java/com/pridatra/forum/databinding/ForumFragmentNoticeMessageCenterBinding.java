/*
 * Binds the notice list fragment layout: a FrameLayout root wrapping an XStaticRefreshLayout and a
 * RecyclerView. It looks up the same ids, forum_refresh and forum_recycler, as the container
 * layout binding but requires no container child. inflate builds the tree from
 * forum_fragment_notice_message_center and returns whatever bind returns or throws.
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

public final class ForumFragmentNoticeMessageCenterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final XStaticRefreshLayout refreshableView;

  @NonNull
  public final RecyclerView recyclerView;

  private ForumFragmentNoticeMessageCenterBinding(@NonNull FrameLayout rootView, @NonNull XStaticRefreshLayout refreshableView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshableView = refreshableView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumFragmentNoticeMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumFragmentNoticeMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching happens below, once, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_fragment_notice_message_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumFragmentNoticeMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forum_refresh;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so the root cannot stand in for a missing child.
      XStaticRefreshLayout refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      id = R.id.forum_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ForumFragmentNoticeMessageCenterBinding((FrameLayout) rootView, refreshableView, recyclerView);
    }
    // Here id is forum_refresh or forum_recycler, whichever lookup came back null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
