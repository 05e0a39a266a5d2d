/*
 * Exposes R.layout.chatroom_home_follow_fragment as its ConstraintLayout root, an
 * OpenNotifyTipsView, an XStaticRefreshLayout and a RecyclerView. inflate builds the tree and
 * hands it to bind, which looks up the three children in that order. bind throws a
 * NullPointerException naming the first id not found, and a returned binding has all of them set.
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
 * Binding for layout chatroom_home_follow_fragment: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomHomeFollowFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final com.pridatra.chatroom.view.OpenNotifyTipsView openNotifyTipsView;

  @NonNull
  public final com.hb.lib.base.view.XStaticRefreshLayout refreshableView;

  @NonNull
  public final RecyclerView recyclerView;

  public ChatroomHomeFollowFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull com.pridatra.chatroom.view.OpenNotifyTipsView openNotifyTipsView, @NonNull com.hb.lib.base.view.XStaticRefreshLayout refreshableView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.openNotifyTipsView = openNotifyTipsView;
    this.refreshableView = refreshableView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomHomeFollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomHomeFollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent's layout params but not attached. The explicit addView
    // below does the attaching when asked.
    View root = inflater.inflate(R.layout.chatroom_home_follow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomHomeFollowFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block is left early it still names the view that
    // came back null.
    missingId: {
      id = R.id.openNotifyTipsView;
      // openNotifyTipsView and refreshableView are fetched as plain View and cast to their
      // concrete types only when the binding is built.
      View openNotifyTipsView = ViewBindings.findChildViewById(rootView, id);
      if (openNotifyTipsView == null) {
        break missingId;
      }

      id = R.id.refreshableView;
      View refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached after all three lookups succeed. Any of the casts fails with ClassCastException if
      // the view found is of another class.
      return new ChatroomHomeFollowFragmentBinding((ConstraintLayout) rootView, (com.pridatra.chatroom.view.OpenNotifyTipsView) openNotifyTipsView, (com.hb.lib.base.view.XStaticRefreshLayout) refreshableView, recyclerView);
    }
    // Example: if refreshableView is missing, openNotifyTipsView is found and id is
    // R.id.refreshableView. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
