/*
 * Binds the call_item_main_find_patry_room_pag_layout layout: a FrameLayout root containing
 * another FrameLayout and a ChatPagView. inflate builds the tree and hands it to bind, which finds
 * both children by ID and throws on the first one not found.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import hb.download.proxy.pag.ChatPagView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.call.R;

public final class CallItemMainFindPatryRoomPagLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A second FrameLayout, distinct from rootView; bind looks it up by its own ID, not by position.
   */
  @NonNull
  public final FrameLayout mCardView;

  @NonNull
  public final ChatPagView mPagRoom;

  public CallItemMainFindPatryRoomPagLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mCardView, @NonNull ChatPagView mPagRoom) {
    this.rootView = rootView;
    this.mCardView = mCardView;
    this.mPagRoom = mPagRoom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallItemMainFindPatryRoomPagLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallItemMainFindPatryRoomPagLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets this layout's root; attaching through the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.call_item_main_find_patry_room_pag_layout, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallItemMainFindPatryRoomPagLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last attempted ID, so a failure names m_card_view or m_pag_room, whichever
    // lookup failed first.
    missingId: {
      id = R.id.m_card_view;
      FrameLayout mCardView = ViewBindings.findChildViewById(rootView, id);
      if (mCardView == null) {
        break missingId;
      }

      id = R.id.m_pag_room;
      ChatPagView mPagRoom = ViewBindings.findChildViewById(rootView, id);
      if (mPagRoom == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast.
      return new CallItemMainFindPatryRoomPagLayoutBinding((FrameLayout) rootView, mCardView, mPagRoom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
