/*
 * Wraps layout call_end_evaluate_new_popup: its ConstraintLayout root and eleven child views,
 * among them a RecyclerView and a ConstraintLayout Group, as typed fields. bind looks up the ids
 * under the root in field order and returns the object only when all are found; otherwise it
 * throws for the first missing id. A binding returned by bind therefore has no null field. The two
 * inflate methods build the tree and end in bind.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.call.R;

/**
 * Binding for layout call_end_evaluate_new_popup: a ConstraintLayout root with the views its callers use.
 */
public final class CallEndEvaluateNewPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView mIvBackground;

  @NonNull
  public final View viewIgnoreClick;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final View viewLike;

  @NonNull
  public final View viewDislike;

  /**
   * Shows no rows until its users set a layout manager and an adapter; this class sets neither.
   */
  @NonNull
  public final RecyclerView rvViolationType;

  /**
   * A ConstraintLayout Group: changing its visibility changes the visibility of every view it
   * references, so the views it lists are shown or hidden together.
   */
  @NonNull
  public final Group groupViolationLayout;

  /**
   * Stores the twelve references without checks; only bind does the lookups.
   */
  public CallEndEvaluateNewPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView mIvBackground, @NonNull View viewIgnoreClick, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvDuration, @NonNull TextView tvReport, @NonNull View viewLike, @NonNull View viewDislike, @NonNull RecyclerView rvViolationType, @NonNull Group groupViolationLayout) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.mIvBackground = mIvBackground;
    this.viewIgnoreClick = viewIgnoreClick;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvDuration = tvDuration;
    this.tvReport = tvReport;
    this.viewLike = viewLike;
    this.viewDislike = viewDislike;
    this.rvViolationType = rvViolationType;
    this.groupViolationLayout = groupViolationLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallEndEvaluateNewPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params; whatever container
    // later adds the view provides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallEndEvaluateNewPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses the parent only for layout params. The
    // addView below attaches the view, and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.call_end_evaluate_new_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallEndEvaluateNewPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check leaves id at the missing view's id and jumps to the error lines. For
    // example, a layout lacking rvViolationType fails with id equal to R.id.rvViolationType after
    // nine views were found, and groupViolationLayout is never looked up.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.mIvBackground;
      ImageView mIvBackground = ViewBindings.findChildViewById(rootView, id);
      if (mIvBackground == null) {
        break missingId;
      }

      id = R.id.viewIgnoreClick;
      View viewIgnoreClick = ViewBindings.findChildViewById(rootView, id);
      if (viewIgnoreClick == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.viewLike;
      View viewLike = ViewBindings.findChildViewById(rootView, id);
      if (viewLike == null) {
        break missingId;
      }

      id = R.id.viewDislike;
      View viewDislike = ViewBindings.findChildViewById(rootView, id);
      if (viewDislike == null) {
        break missingId;
      }

      id = R.id.rvViolationType;
      RecyclerView rvViolationType = ViewBindings.findChildViewById(rootView, id);
      if (rvViolationType == null) {
        break missingId;
      }

      id = R.id.groupViolationLayout;
      // Found like the others through the root's children; a view with this id that is not a Group
      // throws ClassCastException at this assignment instead of breaking out.
      Group groupViolationLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupViolationLayout == null) {
        break missingId;
      }

      return new CallEndEvaluateNewPopupBinding((ConstraintLayout) rootView, ivClose, mIvBackground, viewIgnoreClick, ivAvatar, tvNickname, tvDuration, tvReport, viewLike, viewDislike, rvViolationType, groupViolationLayout);
    }
    // Converts the int id to its "package:id/entry" name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
