/*
 * Binds a guide tips list item: a ConstraintLayout root with one text view that bind finds by id.
 * Both inflate overloads end in bind, and a missing text view raises a NullPointerException naming
 * its id.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

public final class MessageGuideTipsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DynamicTextView textView;

  public MessageGuideTipsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGuideTipsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGuideTipsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to the parent only on request. That path requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.h3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGuideTipsItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // There is a single lookup, so an early exit from this block always means R.id.Af is missing.
    missingId: {
      id = R.id.Af;
      DynamicTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new MessageGuideTipsItemBinding((ConstraintLayout) rootView, textView);
    }
    // getResourceName makes the id readable in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
