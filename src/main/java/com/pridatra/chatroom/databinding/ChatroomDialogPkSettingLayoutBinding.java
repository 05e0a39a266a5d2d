/*
 * Binds the PK setting sheet: a progress group, a content frame, the confirm button, two arrow
 * images and the duration list. The inflate overloads build the tree and pass it to bind, which
 * checks the six children in declaration order and creates the instance only when all are present.
 * On the first absent child it throws, naming that id, and the lookups after it never run.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_pk_setting_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogPkSettingLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Plain View, so bind checks only that the id exists; its class is not enforced.
   */
  @NonNull
  public final View progressGroup;

  /**
   * Typed FrameLayout, so a different view class under this id makes bind throw ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final FrameLayout mContentLayout;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivArrowStart;

  @NonNull
  public final ImageView ivArrowEnd;

  /**
   * The duration list; this binding only resolves it, and an adapter and layout manager must be
   * set by the caller.
   */
  @NonNull
  public final RecyclerView rvDuration;

  public ChatroomDialogPkSettingLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View progressGroup, @NonNull FrameLayout mContentLayout, @NonNull TextView btnConfirm, @NonNull ImageView ivArrowStart, @NonNull ImageView ivArrowEnd, @NonNull RecyclerView rvDuration) {
    this.rootView = rootView;
    this.progressGroup = progressGroup;
    this.mContentLayout = mContentLayout;
    this.btnConfirm = btnConfirm;
    this.ivArrowStart = ivArrowStart;
    this.ivArrowEnd = ivArrowEnd;
    this.rvDuration = rvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogPkSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left detached, with no layout params built from its size attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogPkSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attach is forced off; it is added below on
    // request, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.chatroom_dialog_pk_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogPkSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the break leaves it at the first missing view; for example,
    // progressGroup and mContentLayout found but btnConfirm missing leaves id at R.id.btnConfirm.
    missingId: {
      id = R.id.progressGroup;
      // Searches the root's descendants only; the root's own id never matches.
      View progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.mContentLayout;
      FrameLayout mContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mContentLayout == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivArrowStart;
      ImageView ivArrowStart = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowStart == null) {
        break missingId;
      }

      id = R.id.ivArrowEnd;
      ImageView ivArrowEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowEnd == null) {
        break missingId;
      }

      id = R.id.rvDuration;
      RecyclerView rvDuration = ViewBindings.findChildViewById(rootView, id);
      if (rvDuration == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomDialogPkSettingLayoutBinding((ConstraintLayout) rootView, progressGroup, mContentLayout, btnConfirm, ivArrowStart, ivArrowEnd, rvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
