/*
 * Binds a tab item layout whose ConstraintLayout root holds redDot, a TextView title and a
 * FrameLayout container. inflate inflates it and relies on bind, which resolves the three children
 * by id and throws when any is missing. A bound instance therefore always has all three.
 */
package com.pridatra.chatroom.databinding;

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
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_tab_child_select_tab2_view: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomTabChildSelectTab2ViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView tvTabTitle;

  @NonNull
  public final FrameLayout tabItemLayout;

  public ChatroomTabChildSelectTab2ViewBinding(@NonNull ConstraintLayout rootView, @NonNull View redDot, @NonNull TextView tvTabTitle, @NonNull FrameLayout tabItemLayout) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.tvTabTitle = tvTabTitle;
    this.tabItemLayout = tabItemLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomTabChildSelectTab2ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomTabChildSelectTab2ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the view is attached only by the explicit step below.
    View root = inflater.inflate(R.layout.chatroom_tab_child_select_tab2_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomTabChildSelectTab2ViewBinding bind(@NonNull View rootView) {
    int id;
    // A null result for any child breaks out here, with id still naming that child.
    missingId: {
      id = R.id.redDot;
      // redDot is fetched as a plain View, so any view class under that id satisfies it.
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }

      id = R.id.tvTabTitle;
      // Example: redDot found and tvTabTitle missing leaves id as R.id.tvTabTitle; tabItemLayout
      // is then never searched.
      TextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      id = R.id.tabItemLayout;
      FrameLayout tabItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabItemLayout == null) {
        break missingId;
      }

      // The root cast assumes a ConstraintLayout.
      return new ChatroomTabChildSelectTab2ViewBinding((ConstraintLayout) rootView, redDot, tvTabTitle, tabItemLayout);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
