/*
 * Gives typed, final references to the views of the base_dialog_share_success layout: a body
 * container, two buttons, an image and a title text. Both inflate overloads end in bind. bind
 * searches five child views in order, from body_view to title, and throws naming the first id it
 * cannot find. The field lottieView is declared as a plain ImageView, so callers get only
 * ImageView methods through it.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicButton;
import com.hb.lib.widget.DynamicTextView;

public final class BaseDialogShareSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyView;

  @NonNull
  public final DynamicButton btnNegative;

  @NonNull
  public final DynamicButton btnPositive;

  @NonNull
  public final ImageView lottieView;

  @NonNull
  public final DynamicTextView title;

  /**
   * Keeps the passed views without checking them; bind is the checked way to build an instance.
   */
  public BaseDialogShareSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bodyView, @NonNull DynamicButton btnNegative,
      @NonNull DynamicButton btnPositive, @NonNull ImageView lottieView,
      @NonNull DynamicTextView title) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.lottieView = lottieView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogShareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but never attaches. attachToParent then
    // decides whether addView runs, which needs a non-null parent.
    View root = inflater.inflate(R.layout.base_dialog_share_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogShareSuccessBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // id is set before each search, so it names the view that failed when a break occurs. For
    // example, a missing btn_positive leaves id at R.id.btn_positive, and lottie_view and title
    // are not searched.
    missingId: {
      id = R.id.body_view;
      ConstraintLayout bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      DynamicButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      DynamicButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      ImageView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.title;
      DynamicTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root must be a ConstraintLayout for the
      // cast.
      return new BaseDialogShareSuccessBinding((ConstraintLayout) rootView, bodyView, btnNegative,
          btnPositive, lottieView, title);
    }
    // The message carries the resource name of the failed id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
