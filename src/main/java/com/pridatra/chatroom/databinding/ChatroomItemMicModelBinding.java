/*
 * Binds the layout resource R.layout.E2, so that is the XML to keep in step with bind. bind
 * resolves five required descendants in field order and wraps them with the ConstraintLayout root.
 * inflate produces the tree and hands it to bind, so both entry points fail the same way on a
 * missing view.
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
 * Binding for layout E2: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemMicModelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMicNum;

  @NonNull
  public final ImageView ivMicNum;

  @NonNull
  public final TextView tvValidity;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvLevelLock;

  /**
   * Takes the views directly, with no checks. The parameter order matches the one bind uses when
   * calling it.
   */
  public ChatroomItemMicModelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMicNum, @NonNull ImageView ivMicNum, @NonNull TextView tvValidity, @NonNull ImageView ivSelect, @NonNull TextView tvLevelLock) {
    this.rootView = rootView;
    this.tvMicNum = tvMicNum;
    this.ivMicNum = ivMicNum;
    this.tvValidity = tvValidity;
    this.ivSelect = ivSelect;
    this.tvLevelLock = tvLevelLock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemMicModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemMicModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.E2 with attachToRoot false so the returned view is the item root.
    // attachToParent true then adds it to a parent, which must be non-null.
    View root = inflater.inflate(R.layout.E2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemMicModelBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. For example, if tvValidity is missing, tvMicNum and
    // ivMicNum pass first, and the message names tvValidity.
    missingId: {
      id = R.id.tvMicNum;
      TextView tvMicNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMicNum == null) {
        break missingId;
      }

      id = R.id.ivMicNum;
      // A view under ivMicNum that is not an ImageView fails here with ClassCastException, not
      // with the missing-view message.
      ImageView ivMicNum = ViewBindings.findChildViewById(rootView, id);
      if (ivMicNum == null) {
        break missingId;
      }

      id = R.id.tvValidity;
      TextView tvValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvValidity == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvLevelLock;
      TextView tvLevelLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelLock == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new ChatroomItemMicModelBinding((ConstraintLayout) rootView, tvMicNum, ivMicNum, tvValidity, ivSelect, tvLevelLock);
    }
    // Only the first missing id is reported; later lookups never ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
