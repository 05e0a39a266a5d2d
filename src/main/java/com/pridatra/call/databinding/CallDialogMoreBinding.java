/*
 * Wraps layout call_dialog_more: its ConstraintLayout root and five children, three of them
 * ConstraintLayouts, as typed fields. bind finds each id under the root in field order and builds
 * the object only if all five exist; otherwise it throws, naming the first missing one. The
 * inflate methods inflate the layout and then call bind.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.call.R;

/**
 * Binding for layout call_dialog_more: a ConstraintLayout root with the views its callers use.
 */
public final class CallDialogMoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBeautify;

  @NonNull
  public final ConstraintLayout clClosePerson;

  @NonNull
  public final ConstraintLayout clPersonPage;

  @NonNull
  public final ImageView ivClosePerson;

  @NonNull
  public final TextView tvClosePerson;

  /**
   * Keeps the six references as given; nothing here checks them for null.
   */
  public CallDialogMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBeautify, @NonNull ConstraintLayout clClosePerson, @NonNull ConstraintLayout clPersonPage, @NonNull ImageView ivClosePerson, @NonNull TextView tvClosePerson) {
    this.rootView = rootView;
    this.clBeautify = clBeautify;
    this.clClosePerson = clClosePerson;
    this.clPersonPage = clPersonPage;
    this.ivClosePerson = ivClosePerson;
    this.tvClosePerson = tvClosePerson;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallDialogMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallDialogMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens in the addView
    // below, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.call_dialog_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallDialogMoreBinding bind(@NonNull View rootView) {
    int id;
    // Example: with clBeautify and clClosePerson present but clPersonPage absent, the third check
    // breaks out with id equal to R.id.clPersonPage, and the image and text lookups are skipped.
    missingId: {
      id = R.id.clBeautify;
      ConstraintLayout clBeautify = ViewBindings.findChildViewById(rootView, id);
      if (clBeautify == null) {
        break missingId;
      }

      id = R.id.clClosePerson;
      ConstraintLayout clClosePerson = ViewBindings.findChildViewById(rootView, id);
      if (clClosePerson == null) {
        break missingId;
      }

      id = R.id.clPersonPage;
      ConstraintLayout clPersonPage = ViewBindings.findChildViewById(rootView, id);
      if (clPersonPage == null) {
        break missingId;
      }

      id = R.id.ivClosePerson;
      ImageView ivClosePerson = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePerson == null) {
        break missingId;
      }

      id = R.id.tvClosePerson;
      TextView tvClosePerson = ViewBindings.findChildViewById(rootView, id);
      if (tvClosePerson == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; a root of another class throws ClassCastException
      // here, after every child was found.
      return new CallDialogMoreBinding((ConstraintLayout) rootView, clBeautify, clClosePerson, clPersonPage, ivClosePerson, tvClosePerson);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries getResourceName's "package:id/entry" form of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
