/*
 * Binds the chatroom_fragment_home_hot layout: a ConstraintLayout root with an
 * XStaticRefreshLayout and two RecyclerViews, all found by id. bind resolves them in order and
 * casts the refresh layout from a plain View at construction. It throws NullPointerException
 * naming the first missing id.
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
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_home_hot: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentHomeHotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final com.hb.lib.base.view.XStaticRefreshLayout refreshableView;

  /**
   * rv and recyclerView are separate views with distinct ids, and both must be present for bind to
   * succeed.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView recyclerView;

  public ChatroomFragmentHomeHotBinding(@NonNull ConstraintLayout rootView, @NonNull com.hb.lib.base.view.XStaticRefreshLayout refreshableView, @NonNull RecyclerView rv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshableView = refreshableView;
    this.rv = rv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentHomeHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentHomeHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so root is the layout root, then added to parent by hand when
    // asked; parent must then be non-null.
    View root = inflater.inflate(R.layout.chatroom_fragment_home_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentHomeHotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshableView;
      // Fetched as View and cast only in the constructor call, so a wrong type here surfaces as
      // ClassCastException after both RecyclerView lookups have passed.
      View refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casts both the root and refreshableView; either cast throws ClassCastException on a view
      // of another class.
      return new ChatroomFragmentHomeHotBinding((ConstraintLayout) rootView, (com.hb.lib.base.view.XStaticRefreshLayout) refreshableView, rv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
