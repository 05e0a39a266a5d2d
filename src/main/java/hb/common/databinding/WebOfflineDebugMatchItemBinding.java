/*
 * View binding for one match row of the offline web debug screen: it binds a url text and a path
 * text from the row layout and fails if either is missing.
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

public final class WebOfflineDebugMatchItemBinding implements ViewBinding {
  @NonNull
  public final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvUrl;

  @NonNull
  public final android.widget.TextView tvPath;

  /**
   * Private; bind is the only way in, so neither text field is ever null.
   */
  private WebOfflineDebugMatchItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvUrl, @NonNull android.widget.TextView tvPath) {
    this.rootView = rootView;
    this.tvUrl = tvUrl;
    this.tvPath = tvPath;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebOfflineDebugMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebOfflineDebugMatchItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view joins it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.web_offline_debug_match_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebOfflineDebugMatchItemBinding bind(@NonNull View rootView) {
    int id;
    // tv_url is checked first; if it is missing, tv_path is not looked up and id names tv_url in
    // the error.
    missingId: {
      id = R.id.tv_url;
      android.widget.TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }
      id = R.id.tv_path;
      android.widget.TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }
      return new WebOfflineDebugMatchItemBinding((android.widget.LinearLayout) rootView, tvUrl, tvPath);
    }
    // getResourceName itself throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
