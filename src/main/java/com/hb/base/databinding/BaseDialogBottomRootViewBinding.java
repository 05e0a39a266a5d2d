/*
 * inflate creates the FrameLayout root, adds it to a parent when asked and passes it to bind. bind
 * finds base_bottom_v_outside and then base_bottom_dialog_root, and throws a NullPointerException
 * naming whichever of the two is missing first.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;

/**
 * Root of the app's bottom sheets: the area outside the sheet (vOutside) and the sheet's holder at the bottom (dialogRoot) that takes the content.
 */
public final class BaseDialogBottomRootViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View vOutside;

  @NonNull
  public final FrameLayout dialogRoot;

  public BaseDialogBottomRootViewBinding(@NonNull FrameLayout rootView,
      @NonNull View vOutside,
      @NonNull FrameLayout dialogRoot) {
    this.rootView = rootView;
    this.vOutside = vOutside;
    this.dialogRoot = dialogRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogBottomRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogBottomRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached during inflation so root is this layout's FrameLayout; parent only provides
    // layout params.
    View root = inflater.inflate(R.layout.base_dialog_bottom_root_view, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogBottomRootViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so if the outside view is found but the holder is not, the
    // exception names base_bottom_dialog_root.
    missingId: {
      id = R.id.base_bottom_v_outside;
      View vOutside = ViewBindings.findChildViewById(rootView, id);
      if (vOutside == null) {
        break missingId;
      }

      id = R.id.base_bottom_dialog_root;
      FrameLayout dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, separate from the dialogRoot FrameLayout inside it.
      return new BaseDialogBottomRootViewBinding((FrameLayout) rootView, vOutside, dialogRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
