/*
 * Binds a close icon and two text views in the theme-examine-fail dialog layout. The constructor
 * is private, so instances come only from inflate or bind, and bind runs the id checks on every
 * path. It searches mIvClose, mTvReason and mTvDetail in that order, and throws a
 * NullPointerException naming the first one missing.
 */
package com.pridatra.chatroom.databinding;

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
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_theme_examine_fail_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogThemeExamineFailLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvClose;

  @NonNull
  public final TextView mTvReason;

  @NonNull
  public final TextView mTvDetail;

  /**
   * Private, so no caller can build a binding from views that bind did not check.
   */
  private ChatroomDialogThemeExamineFailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvClose, @NonNull TextView mTvReason, @NonNull TextView mTvDetail) {
    this.rootView = rootView;
    this.mIvClose = mIvClose;
    this.mTvReason = mTvReason;
    this.mTvDetail = mTvDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogThemeExamineFailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogThemeExamineFailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, using the parent only to pick layout params. This keeps the add
    // step under attachToParent alone.
    View root = inflater.inflate(R.layout.chatroom_dialog_theme_examine_fail_layout, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogThemeExamineFailLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the error path knows which lookup failed. For
    // example, if mTvReason is absent, mTvDetail is never searched.
    missingId: {
      id = R.id.mIvClose;
      ImageView mIvClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvClose == null) {
        break missingId;
      }

      id = R.id.mTvReason;
      TextView mTvReason = ViewBindings.findChildViewById(rootView, id);
      if (mTvReason == null) {
        break missingId;
      }

      id = R.id.mTvDetail;
      TextView mTvDetail = ViewBindings.findChildViewById(rootView, id);
      if (mTvDetail == null) {
        break missingId;
      }

      // All three children were found. The root itself must be a ConstraintLayout, or this cast
      // throws.
      return new ChatroomDialogThemeExamineFailLayoutBinding((ConstraintLayout) rootView, mIvClose, mTvReason, mTvDetail);
    }
    // The resource name of the stored id goes into the exception message, such as
    // package:id/mTvReason in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
