/*
 * View binding for the offline web debug file list page: it inflates that layout and binds its
 * clear button and recycler view, throwing a NullPointerException that names the first absent
 * view.
 */
package hb.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import hb.common.R;

public final class WebOfflineDebugFileListFragmentBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.Button clearButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Only bind calls this, after both views have been found.
   */
  private WebOfflineDebugFileListFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.Button clearButton, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebOfflineDebugFileListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebOfflineDebugFileListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout params but adds the view only when attachToParent
    // is true; true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.web_offline_debug_file_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebOfflineDebugFileListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The clear button is checked before the recycler view, and the break carries the last id set,
    // which names the missing view.
    missingId: {
      id = R.id.clear_button;
      android.widget.Button clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws.
      return new WebOfflineDebugFileListFragmentBinding((android.widget.LinearLayout) rootView, clearButton, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
