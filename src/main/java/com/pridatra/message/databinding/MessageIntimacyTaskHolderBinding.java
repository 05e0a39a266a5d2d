/*
 * Resolves the four DynamicTextView children of the message_intimacy_task_holder layout and keeps
 * them, with the ConstraintLayout root, as public final fields. inflate creates the tree and
 * defers to bind. bind checks the message_itk_ ids in a labeled block and throws
 * NullPointerException for the first id it cannot find.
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

/**
 * Binding of one intimacy task row: title, subtitle, extra line and its button.
 */
public final class MessageIntimacyTaskHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DynamicTextView mainTitleView;

  @NonNull
  public final DynamicTextView subTitleView;

  @NonNull
  public final DynamicTextView extraTitleView;

  @NonNull
  public final DynamicTextView buttonView;

  /**
   * Public, and it performs no lookups or checks. Only bind guarantees that the views exist.
   */
  public MessageIntimacyTaskHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicTextView mainTitleView,
      @NonNull DynamicTextView subTitleView,
      @NonNull DynamicTextView extraTitleView,
      @NonNull DynamicTextView buttonView) {
    this.rootView = rootView;
    this.mainTitleView = mainTitleView;
    this.subTitleView = subTitleView;
    this.extraTitleView = extraTitleView;
    this.buttonView = buttonView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIntimacyTaskHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIntimacyTaskHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, so bind always receives the inflated ConstraintLayout. When
    // attaching is requested, the code below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.message_intimacy_task_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIntimacyTaskHolderBinding bind(@NonNull View rootView) {
    // Set before each lookup, so it names whichever view the break skipped past.
    int id;
    missingId: {
      id = R.id.message_itk_main_title;
      DynamicTextView mainTitleView = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleView == null) {
        break missingId;
      }

      id = R.id.message_itk_sub_title;
      DynamicTextView subTitleView = ViewBindings.findChildViewById(rootView, id);
      if (subTitleView == null) {
        break missingId;
      }

      id = R.id.message_itk_extra_title;
      DynamicTextView extraTitleView = ViewBindings.findChildViewById(rootView, id);
      if (extraTitleView == null) {
        break missingId;
      }

      // Searched last, so a missing message_itk_button is reported only when the three title views
      // are all present.
      id = R.id.message_itk_button;
      DynamicTextView buttonView = ViewBindings.findChildViewById(rootView, id);
      if (buttonView == null) {
        break missingId;
      }

      // Only reached when all four views were found. The root must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new MessageIntimacyTaskHolderBinding((ConstraintLayout) rootView, mainTitleView, subTitleView, extraTitleView, buttonView);
    }
    // For a missing message_itk_sub_title, for example, the message ends with
    // ":id/message_itk_sub_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
