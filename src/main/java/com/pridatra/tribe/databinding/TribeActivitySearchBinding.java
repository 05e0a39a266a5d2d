/*
 * Binds the search screen layout: an EditText for input, a TextView beside it and a FrameLayout
 * that holds the list. Callers either inflate through the overloads, which always end in bind, or
 * call bind on a view they inflated themselves. bind checks the three views in order and returns a
 * binding only when all of them exist.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeActivitySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final FrameLayout listContainer;

  private TribeActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch, @NonNull TextView tvSearch, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.tvSearch = tvSearch;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the parent only shapes layout parameters; attaching is the
    // separate addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tribe_activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run etSearch, tvSearch, listContainer. The first null breaks out with id still set
    // to that view's id, so later views are never searched.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.listContainer;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // All three views are non-null here, which is what lets every field carry @NonNull.
      return new TribeActivitySearchBinding((LinearLayout) rootView, etSearch, tvSearch, listContainer);
    }
    // Runs only after a break. For example, if only listContainer was absent, id is
    // R.id.listContainer and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
