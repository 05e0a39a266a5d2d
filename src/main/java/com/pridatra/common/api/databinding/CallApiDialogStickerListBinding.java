/*
 * Binds the call_api_dialog_sticker_list layout, a ConstraintLayout root holding one RecyclerView
 * with id list_view, to typed fields. Both inflate overloads end in bind, so a binding returned by
 * either one always holds both the root and the list.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;

public final class CallApiDialogStickerListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listView;

  public CallApiDialogStickerListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallApiDialogStickerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallApiDialogStickerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply the root's LayoutParams, but
    // returns the inflated root itself rather than parent, which is what bind needs. The root is
    // added by hand only when asked; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.call_api_dialog_sticker_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallApiDialogStickerListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_view;
      // findChildViewById searches rootView's descendants. A null result leaves the block with id
      // still set to R.id.list_view, so the exception below names that id.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other view type throws
      // ClassCastException here instead of a missing-view error.
      return new CallApiDialogStickerListBinding((ConstraintLayout) rootView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
