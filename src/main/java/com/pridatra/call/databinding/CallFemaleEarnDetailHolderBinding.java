/*
 * Wraps an existing LinearLayout tree and resolves its three children b, c and d by ID; since
 * there is no inflate method, the caller must inflate the layout and pass its root to bind.
 */
package com.pridatra.call.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.call.R;

public final class CallFemaleEarnDetailHolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  public CallFemaleEarnDetailHolderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout b, @NonNull TextView c, @NonNull TextView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallFemaleEarnDetailHolderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the first ID not found is the one the exception below
    // names.
    missingId: {
      id = R.id.b;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // rootView itself must be a LinearLayout or this cast throws ClassCastException.
      return new CallFemaleEarnDetailHolderBinding((LinearLayout) rootView, b, c, d);
    }
    // getResourceName turns the missing ID into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
