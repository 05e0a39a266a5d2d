/*
 * Binds the task list fragment layout: a FrameLayout root around a single RecyclerView, rvTask.
 * inflate creates the tree and passes the root to bind, which returns the binding only when the
 * RecyclerView is found.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeFragmentTaskListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The binding only locates the list. It shows no rows until a LayoutManager and an adapter are
   * set on it.
   */
  @NonNull
  public final RecyclerView rvTask;

  private TribeFragmentTaskListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvTask) {
    this.rootView = rootView;
    this.rvTask = rvTask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeFragmentTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false creates the root detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeFragmentTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tribe_fragment_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeFragmentTaskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rvTask is absent, the break skips the constructor and the exception reports this id's
      // resource name.
      id = R.id.rvTask;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      return new TribeFragmentTaskListBinding((FrameLayout) rootView, rvTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
