/*
 * Inflates or wraps layout c and hands callers its ConstraintLayout root plus four child views as
 * typed fields. bind does the work: it looks up each id under the root in a fixed order and builds
 * the object only when all four are present. Both inflate methods end in bind.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.call.R;
import com.pridatra.call.widget.CallTouchFrameLayout;

/**
 * Binding for layout c: a ConstraintLayout root with the views its callers use.
 */
public final class CallActivityRtcPreviewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CallTouchFrameLayout callRootView;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final TextView tvConnStatus;

  @NonNull
  public final View closeCameraTip;

  /**
   * Keeps the given views as they are, with no checks; only bind does the lookups.
   */
  public CallActivityRtcPreviewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CallTouchFrameLayout callRootView, @NonNull FrameLayout videoContainer, @NonNull TextView tvConnStatus, @NonNull View closeCameraTip) {
    this.rootView = rootView;
    this.callRootView = callRootView;
    this.videoContainer = videoContainer;
    this.tvConnStatus = tvConnStatus;
    this.closeCameraTip = closeCameraTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallActivityRtcPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallActivityRtcPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so the parent only supplies layout
    // params. The addView below does the attaching, and with attachToParent true a null parent
    // throws there.
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallActivityRtcPreviewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error lines, and id still holds the id
    // that was missing. For example, it is R.id.tvConnStatus when callRootView and videoContainer
    // were found and that view was not.
    missingId: {
      id = R.id.callRootView;
      CallTouchFrameLayout callRootView = ViewBindings.findChildViewById(rootView, id);
      if (callRootView == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.tvConnStatus;
      TextView tvConnStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnStatus == null) {
        break missingId;
      }

      id = R.id.closeCameraTip;
      View closeCameraTip = ViewBindings.findChildViewById(rootView, id);
      if (closeCameraTip == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a root of another class throws
      // ClassCastException even when all four children exist.
      return new CallActivityRtcPreviewLayoutBinding((ConstraintLayout) rootView, callRootView, videoContainer, tvConnStatus, closeCameraTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
