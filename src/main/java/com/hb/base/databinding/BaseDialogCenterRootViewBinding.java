/*
 * Gives typed references to the views of the base_dialog_center_root_view layout: the FrameLayout
 * root, a bg_view child, and a dialogRoot. bind looks up only bg_view. The other two references
 * are the same root object.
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

public final class BaseDialogCenterRootViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final FrameLayout dialogRoot;

  public BaseDialogCenterRootViewBinding(@NonNull FrameLayout rootView, @NonNull View bgView,
      @NonNull FrameLayout dialogRoot) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dialogRoot = dialogRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogCenterRootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogCenterRootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_dialog_center_root_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogCenterRootViewBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches only below the root, which is why dialogRoot is
    // taken by cast further down rather than looked up by id.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // The root view itself serves as the dialog root.
      FrameLayout dialogRoot = (FrameLayout) rootView;

      // rootView and dialogRoot end up as the same FrameLayout, so changes made through either
      // reference affect the same view.
      return new BaseDialogCenterRootViewBinding((FrameLayout) rootView, bgView, dialogRoot);
    }
    // Only bg_view can fail here, so when this runs the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
