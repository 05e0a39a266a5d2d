/*
 * View binding for one file row in the offline web debug list: it inflates the row layout and
 * binds its name text, path text and delete button, throwing if one is missing.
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

public final class WebOfflineDebugFileItemBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvPath;

  @NonNull
  public final android.widget.Button deleteButton;

  /**
   * Reached only through bind, so every field holds a view that was found.
   */
  private WebOfflineDebugFileItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvName, @NonNull android.widget.TextView tvPath, @NonNull android.widget.Button deleteButton) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPath = tvPath;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebOfflineDebugFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebOfflineDebugFileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row, and it is added by hand only when asked; passing the
    // parent with false gives the row its XML layout params without adding it to the parent.
    View root = inflater.inflate(R.layout.web_offline_debug_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebOfflineDebugFileItemBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in order: name, path, then button; the first missing one ends the block
    // with id set to its id.
    missingId: {
      id = R.id.tv_name;
      android.widget.TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tv_path;
      android.widget.TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }
      id = R.id.delete_button;
      android.widget.Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }
      // Throws ClassCastException if the row's root is not a LinearLayout.
      return new WebOfflineDebugFileItemBinding((android.widget.LinearLayout) rootView, tvName, tvPath, deleteButton);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
