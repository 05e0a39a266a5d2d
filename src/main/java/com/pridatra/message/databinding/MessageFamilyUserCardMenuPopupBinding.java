/*
 * Resolves the RecyclerView inside layout B2 once and keeps it together with the FrameLayout root.
 * An instance is created either by inflate followed by bind, or by calling bind on a B2 view that
 * is already inflated.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Binding for layout B2 (UserCardMenuPopup): the list of the member card's actions.
 */
public final class MessageFamilyUserCardMenuPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This is found once in bind; the binding only holds the reference and configures nothing on it.
   */
  @NonNull
  public final RecyclerView rvList;

  private MessageFamilyUserCardMenuPopupBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyUserCardMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. Attachment is done here by addView after
   * inflation, so bind always receives the inflated root.
   */
  @NonNull
  public static MessageFamilyUserCardMenuPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.B2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyUserCardMenuPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The root of B2 must be a FrameLayout for this cast to succeed.
      return new MessageFamilyUserCardMenuPopupBinding((FrameLayout) rootView, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
