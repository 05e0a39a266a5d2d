/*
 * Wraps the share dialog layout: a ConstraintLayout root containing a RecyclerView list, a cancel
 * text and a ChatLoadingBar. inflate creates the layout, optionally adds it to a parent and hands
 * the root to bind. bind resolves recycler_view, cancel_view and loading_view in that order and
 * throws a NullPointerException naming the first one absent, so a built binding never lacks any of
 * them.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.view.ChatLoadingBar;
import com.hb.lib.widget.DynamicTextView;

public final class BaseDlgShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DynamicTextView cancelView;

  @NonNull
  public final ChatLoadingBar loadingView;

  public BaseDlgShareBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerView, @NonNull DynamicTextView cancelView, @NonNull ChatLoadingBar loadingView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.cancelView = cancelView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDlgShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDlgShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this layout's ConstraintLayout; parent, when
    // given, only supplies layout params for it.
    View root = inflater.inflate(R.layout.base_dlg_share, parent, false);
    // Callers passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDlgShareBinding bind(@NonNull View rootView) {
    int id;
    // Each ID goes into id before its lookup; if loading_view alone is missing, the list and the
    // cancel view are found first and the message then names loading_view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cancel_view;
      DynamicTextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      ChatLoadingBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new BaseDlgShareBinding((ConstraintLayout) rootView, recyclerView, cancelView, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
