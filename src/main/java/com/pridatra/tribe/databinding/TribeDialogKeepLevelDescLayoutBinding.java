/*
 * Binds the keep-level description dialog layout. Its root is a FrameLayout rather than a
 * LinearLayout, with three ImageViews and one TextView as children. Callers inflate it through
 * either overload or bind an existing view. bind fetches mIvBg, mIvNotice, mTvDesc and mIvClose in
 * that order and refuses to build a binding if any of them is missing.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeDialogKeepLevelDescLayoutBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns FrameLayout and bind casts the given view to that
   * class.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView mIvBg;

  @NonNull
  public final ImageView mIvNotice;

  @NonNull
  public final TextView mTvDesc;

  @NonNull
  public final ImageView mIvClose;

  private TribeDialogKeepLevelDescLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView mIvBg, @NonNull ImageView mIvNotice, @NonNull TextView mTvDesc, @NonNull ImageView mIvClose) {
    this.rootView = rootView;
    this.mIvBg = mIvBg;
    this.mIvNotice = mIvNotice;
    this.mTvDesc = mTvDesc;
    this.mIvClose = mIvClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeDialogKeepLevelDescLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeDialogKeepLevelDescLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout parameters during inflation; attachment is the
    // separate addView step below and needs a non-null parent.
    View root = inflater.inflate(R.layout.tribe_dialog_keep_level_desc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeDialogKeepLevelDescLayoutBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips the rest, leaving id on that view so the message
    // names it.
    missingId: {
      id = R.id.mIvBg;
      ImageView mIvBg = ViewBindings.findChildViewById(rootView, id);
      if (mIvBg == null) {
        break missingId;
      }

      id = R.id.mIvNotice;
      ImageView mIvNotice = ViewBindings.findChildViewById(rootView, id);
      if (mIvNotice == null) {
        break missingId;
      }

      id = R.id.mTvDesc;
      TextView mTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (mTvDesc == null) {
        break missingId;
      }

      id = R.id.mIvClose;
      ImageView mIvClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvClose == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here even though every child
      // was found.
      return new TribeDialogKeepLevelDescLayoutBinding((FrameLayout) rootView, mIvBg, mIvNotice, mTvDesc, mIvClose);
    }
    // Only reached by a break; getResourceName converts the stored id into its readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
