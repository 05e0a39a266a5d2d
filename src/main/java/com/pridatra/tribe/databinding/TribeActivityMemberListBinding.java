/*
 * Wraps the views of the tribe_activity_member_list layout so callers get typed references instead
 * of repeated lookups. Either inflate overload ends in bind. bind finds the header text, the
 * RecyclerView and the list container under the root and hands them to the private constructor, so
 * a binding exists only when all three were found. A missing view aborts with a
 * NullPointerException that names the first absent id.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeActivityMemberListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout listContainer;

  private TribeActivityMemberListBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader, @NonNull RecyclerView rvList, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
    this.rvList = rvList;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeActivityMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeActivityMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout parameters during
    // inflation, while attaching stays under the caller's flag. parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.tribe_activity_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeActivityMemberListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, in the order tvHeader, rvList,
    // listContainer. When a break leaves this block, id therefore names the first view that was
    // not found.
    missingId: {
      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views; the cast requires the bound view to
      // be a LinearLayout, which is the type getRoot returns.
      return new TribeActivityMemberListBinding((LinearLayout) rootView, tvHeader, rvList, listContainer);
    }
    // getResourceName turns the int id into its full package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
