/*
 * Gives typed access to five child views of a search header layout under a ConstraintLayout root:
 * a FrameLayout, two LinearLayouts and two ImageViews. inflate inflates R.layout.Z4 and hands the
 * result to bind. bind resolves the children in a fixed order and stops at the first id it cannot
 * find, reporting it in a NullPointerException. Only a root containing all five yields a binding.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout Z4: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomSearchHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flowSearchHistory;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final LinearLayout llViewHistory;

  @NonNull
  public final ImageView ivClearSearchHistory;

  @NonNull
  public final ImageView ivViewHistory;

  public ChatroomSearchHeaderItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flowSearchHistory, @NonNull LinearLayout llSearchHistory, @NonNull LinearLayout llViewHistory, @NonNull ImageView ivClearSearchHistory, @NonNull ImageView ivViewHistory) {
    this.rootView = rootView;
    this.flowSearchHistory = flowSearchHistory;
    this.llSearchHistory = llSearchHistory;
    this.llViewHistory = llViewHistory;
    this.ivClearSearchHistory = ivClearSearchHistory;
    this.ivViewHistory = ivViewHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomSearchHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomSearchHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the root without attaching it.
    View root = inflater.inflate(R.layout.Z4, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomSearchHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so the value left at a break identifies the
    // missing view.
    missingId: {
      id = R.id.flowSearchHistory;
      // findChildViewById returns null for an id absent from rootView's descendants.
      FrameLayout flowSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (flowSearchHistory == null) {
        break missingId;
      }

      id = R.id.llSearchHistory;
      LinearLayout llSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }

      id = R.id.llViewHistory;
      LinearLayout llViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (llViewHistory == null) {
        break missingId;
      }

      id = R.id.ivClearSearchHistory;
      // Example: with flowSearchHistory, llSearchHistory and llViewHistory present but
      // ivClearSearchHistory absent, the break leaves id as R.id.ivClearSearchHistory.
      // ivViewHistory is never looked up.
      ImageView ivClearSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearchHistory == null) {
        break missingId;
      }

      id = R.id.ivViewHistory;
      ImageView ivViewHistory = ViewBindings.findChildViewById(rootView, id);
      if (ivViewHistory == null) {
        break missingId;
      }

      // All five children were found; the cast to ConstraintLayout assumes the layout root has
      // that type.
      return new ChatroomSearchHeaderItemBinding((ConstraintLayout) rootView, flowSearchHistory, llSearchHistory, llViewHistory, ivClearSearchHistory, ivViewHistory);
    }
    // Turns the id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
