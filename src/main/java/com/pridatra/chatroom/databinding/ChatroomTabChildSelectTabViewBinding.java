/*
 * Keeps references to five children of a tab view layout under a ConstraintLayout root: a
 * TextView, two ImageViews and two FrameLayouts. inflate creates the view tree and hands it to
 * bind, which finds each child by id in declaration order. If any lookup returns null, bind throws
 * a NullPointerException naming that id instead of building a binding. No field of a returned
 * instance is null.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_tab_child_select_tab_view: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomTabChildSelectTabViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final ImageView ivTabIcon;

  @NonNull
  public final FrameLayout tabContentLayout;

  @NonNull
  public final FrameLayout flTabBg;

  @NonNull
  public final ImageView ivInvisible;

  public ChatroomTabChildSelectTabViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTabName, @NonNull ImageView ivTabIcon, @NonNull FrameLayout tabContentLayout, @NonNull FrameLayout flTabBg, @NonNull ImageView ivInvisible) {
    this.rootView = rootView;
    this.tvTabName = tvTabName;
    this.ivTabIcon = ivTabIcon;
    this.tabContentLayout = tabContentLayout;
    this.flTabBg = flTabBg;
    this.ivInvisible = ivInvisible;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomTabChildSelectTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomTabChildSelectTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent for layout params without attaching leaves attachment to the caller's
    // attachToParent choice.
    View root = inflater.inflate(R.layout.chatroom_tab_child_select_tab_view, parent, false);
    if (attachToParent) {
      // Fails with a null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomTabChildSelectTabViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id, so a break leaves id on the child that was not found.
    missingId: {
      id = R.id.tvTabName;
      // findChildViewById returns null when no view below rootView has this id.
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.ivTabIcon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.tabContentLayout;
      FrameLayout tabContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabContentLayout == null) {
        break missingId;
      }

      id = R.id.flTabBg;
      FrameLayout flTabBg = ViewBindings.findChildViewById(rootView, id);
      if (flTabBg == null) {
        break missingId;
      }

      id = R.id.ivInvisible;
      // Last lookup. If only ivInvisible is missing, the first four children were found, yet no
      // binding is built and the message names ivInvisible.
      ImageView ivInvisible = ViewBindings.findChildViewById(rootView, id);
      if (ivInvisible == null) {
        break missingId;
      }

      // All five children resolved; the cast requires the root to be a ConstraintLayout.
      return new ChatroomTabChildSelectTabViewBinding((ConstraintLayout) rootView, tvTabName, ivTabIcon, tabContentLayout, flTabBg, ivInvisible);
    }
    // The missing id is turned into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
