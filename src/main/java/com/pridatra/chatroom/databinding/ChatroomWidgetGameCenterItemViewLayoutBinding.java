/*
 * Gives typed fields for the R.layout.m6 hierarchy: a ConstraintLayout root, three ImageViews and
 * a PAGView from the libpag library. Instances come from bind, reached directly or through
 * inflate. bind looks up ivGameTag, pagView, mIvGameItem and mIvGamePoint in that order and throws
 * a NullPointerException naming the first one it cannot find.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import org.libpag.PAGView;

/**
 * Binding for layout m6: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomWidgetGameCenterItemViewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGameTag;

  /**
   * Typed as org.libpag.PAGView, so the lookup casts to that class and the layout's pagView must
   * be one.
   */
  @NonNull
  public final PAGView pagView;

  @NonNull
  public final ImageView mIvGameItem;

  @NonNull
  public final ImageView mIvGamePoint;

  public ChatroomWidgetGameCenterItemViewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGameTag, @NonNull PAGView pagView, @NonNull ImageView mIvGameItem, @NonNull ImageView mIvGamePoint) {
    this.rootView = rootView;
    this.ivGameTag = ivGameTag;
    this.pagView = pagView;
    this.mIvGameItem = mIvGameItem;
    this.mIvGamePoint = mIvGamePoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWidgetGameCenterItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomWidgetGameCenterItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with parent only as a source of layout params; attaching is decided
    // separately by attachToParent.
    View root = inflater.inflate(R.layout.m6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomWidgetGameCenterItemViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivGameTag;
      ImageView ivGameTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGameTag == null) {
        break missingId;
      }

      id = R.id.pagView;
      // Reached only after ivGameTag was found. If pagView is missing, the message names pagView
      // and the two image lookups after it are skipped.
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.mIvGameItem;
      ImageView mIvGameItem = ViewBindings.findChildViewById(rootView, id);
      if (mIvGameItem == null) {
        break missingId;
      }

      id = R.id.mIvGamePoint;
      ImageView mIvGamePoint = ViewBindings.findChildViewById(rootView, id);
      if (mIvGamePoint == null) {
        break missingId;
      }

      // The root cast happens last, after all lookups, so a hierarchy whose root is not a
      // ConstraintLayout fails with ClassCastException only once every child has been found.
      return new ChatroomWidgetGameCenterItemViewLayoutBinding((ConstraintLayout) rootView, ivGameTag, pagView, mIvGameItem, mIvGamePoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
