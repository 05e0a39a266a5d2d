/*
 * Binds the PK setting result view, giving callers its list and its empty-state text as fields.
 * bind finds the list first and the text second, and builds the instance only when both exist
 * under the root; otherwise it throws naming the first missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_pk_setting_result_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogPkSettingResultLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Only resolved here; the binding does not switch between this text and the list, so callers
   * must do that themselves.
   */
  @NonNull
  public final TextView mTvEmptyDesc;

  public ChatroomDialogPkSettingResultLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView mRecyclerView, @NonNull TextView mTvEmptyDesc) {
    this.rootView = rootView;
    this.mRecyclerView = mRecyclerView;
    this.mTvEmptyDesc = mTvEmptyDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogPkSettingResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no layout params come from the root's
    // size attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogPkSettingResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the parent only supplies layout params; the add below runs on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_dialog_pk_setting_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogPkSettingResultLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If mRecyclerView is missing, the break leaves id at R.id.mRecyclerView and mTvEmptyDesc is
    // never looked up.
    missingId: {
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mTvEmptyDesc;
      TextView mTvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (mTvEmptyDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomDialogPkSettingResultLayoutBinding((ConstraintLayout) rootView, mRecyclerView, mTvEmptyDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
