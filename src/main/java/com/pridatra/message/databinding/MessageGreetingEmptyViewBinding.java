/*
 * Binds the greeting empty-state layout: bind looks up the image and three text views by id and
 * stores them, with the root, in final fields. The container field is not a separate lookup. bind
 * fills it with the root view itself, so container and rootView refer to the same
 * ConstraintLayout. A missing child stops binding with a NullPointerException that names that
 * child's id.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

public final class MessageGreetingEmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final DynamicTextView titleText;

  @NonNull
  public final DynamicTextView subtitleText;

  @NonNull
  public final DynamicTextView actionText;

  public MessageGreetingEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull DynamicTextView titleText,
      @NonNull DynamicTextView subtitleText, @NonNull DynamicTextView actionText,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGreetingEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGreetingEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attachment happens afterwards and only
    // on request, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.a3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGreetingEmptyViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Each lookup reassigns id first, so a break carries the id of the view that was not found.
    // Only the first gap in the order image, title, subtitle, action is reported.
    missingId: {
      id = R.id.H3;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.X8;
      DynamicTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Y8;
      DynamicTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.Z8;
      DynamicTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // container and the first constructor argument come from the same cast of rootView, so the
      // two fields alias one view object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new MessageGreetingEmptyViewBinding((ConstraintLayout) rootView, imageView,
          titleText, subtitleText, actionText, container);
    }
    // This line is reached only through a break, after id was set to the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
