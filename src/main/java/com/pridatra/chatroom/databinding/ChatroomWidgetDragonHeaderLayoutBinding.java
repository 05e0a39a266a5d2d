/*
 * Wraps chatroom_widget_dragon_header_layout as a root plus two ImageViews, a TextView and a plain
 * View with id value. bind does the work: it finds each child under the root in field order and
 * hands all four to the constructor. If a child is missing, it throws a NullPointerException with
 * the resource name of the first missing id. Both inflate overloads build the hierarchy and return
 * whatever bind produces for its root.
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
 * Binding for layout chatroom_widget_dragon_header_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomWidgetDragonHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvLeftIcon;

  @NonNull
  public final ImageView mIvRightIcon;

  @NonNull
  public final TextView tvTitle;

  /**
   * Declared as View, so the lookup accepts a view of any class with id value; no cast narrower
   * than View is applied.
   */
  @NonNull
  public final View value;

  public ChatroomWidgetDragonHeaderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvLeftIcon, @NonNull ImageView mIvRightIcon, @NonNull TextView tvTitle, @NonNull View value) {
    this.rootView = rootView;
    this.mIvLeftIcon = mIvLeftIcon;
    this.mIvRightIcon = mIvRightIcon;
    this.tvTitle = tvTitle;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWidgetDragonHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomWidgetDragonHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root params for that container; the
    // root is added to it only when attachToParent asks for that.
    View root = inflater.inflate(R.layout.chatroom_widget_dragon_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomWidgetDragonHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mIvLeftIcon;
      ImageView mIvLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvLeftIcon == null) {
        break missingId;
      }

      id = R.id.mIvRightIcon;
      ImageView mIvRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvRightIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last of four lookups. Reaching it means both icons and tvTitle were found, so a failure
      // here always reports value.
      id = R.id.value;
      View value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ChatroomWidgetDragonHeaderLayoutBinding((ConstraintLayout) rootView, mIvLeftIcon, mIvRightIcon, tvTitle, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
