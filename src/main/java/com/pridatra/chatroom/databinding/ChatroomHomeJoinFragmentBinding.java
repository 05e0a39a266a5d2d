/*
 * Inflates or wraps the chatroom_home_join_fragment tree and resolves three required descendants
 * into final fields, failing fast when one is absent. Both inflate overloads end in bind, which is
 * the only place views are looked up. A change to the layout therefore needs bind, the fields and
 * the constructor kept in step, and nothing else.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.view.XStaticRefreshLayout;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomTouchBlockLayout;

/**
 * Binding for layout chatroom_home_join_fragment: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomHomeJoinFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomTouchBlockLayout touchBlockLayout;

  @NonNull
  public final XStaticRefreshLayout refreshableView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private ChatroomHomeJoinFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomTouchBlockLayout touchBlockLayout, @NonNull XStaticRefreshLayout refreshableView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.touchBlockLayout = touchBlockLayout;
    this.refreshableView = refreshableView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomHomeJoinFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build LayoutParams from, so the layout_
    // attributes on the root element are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomHomeJoinFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the inflated
    // root rather than the parent, and then adds it by hand. If attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.chatroom_home_join_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomHomeJoinFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on break, it holds the first view not found. Later
    // lookups are skipped, so only that one view is reported.
    missingId: {
      id = R.id.touchBlockLayout;
      // findChildViewById searches below rootView and returns null when nothing matches. A view of
      // another class under this id fails with ClassCastException at this assignment instead of
      // the missing-view error.
      ChatRoomTouchBlockLayout touchBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchBlockLayout == null) {
        break missingId;
      }

      id = R.id.refreshableView;
      XStaticRefreshLayout refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after all three lookups succeed.
      return new ChatroomHomeJoinFragmentBinding((ConstraintLayout) rootView, touchBlockLayout, refreshableView, recyclerView);
    }
    // getResourceName gives the full name, such as package:id/refreshableView when that was the
    // first missing view, so the message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
