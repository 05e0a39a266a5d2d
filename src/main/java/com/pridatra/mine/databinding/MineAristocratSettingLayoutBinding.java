/*
 * Holds the FrameLayout root of an inflated layout and the RecyclerView inside it. inflate creates
 * the tree and delegates to bind, and bind checks that the list exists before building the
 * binding. The binding stores view references only and adds no behaviour of its own.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineAristocratSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView aristocratList;

  private MineAristocratSettingLayoutBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView aristocratList) {
    this.rootView = rootView;
    this.aristocratList = aristocratList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAristocratSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAristocratSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate, explicit step, so the
    // root is never added twice.
    View root = inflater.inflate(R.layout.S, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAristocratSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aristocrat_list;
      // findChildViewById searches the children of rootView, not rootView itself, so the list must
      // be nested under the root. If it is absent, bind throws instead of returning null.
      RecyclerView aristocratList = ViewBindings.findChildViewById(rootView, id);
      if (aristocratList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Any other root type fails here with
      // ClassCastException.
      return new MineAristocratSettingLayoutBinding((FrameLayout) rootView, aristocratList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
