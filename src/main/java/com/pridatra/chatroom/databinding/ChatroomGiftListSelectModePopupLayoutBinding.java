/*
 * Exposes two image views and two mode containers of
 * R.layout.chatroom_gift_list_select_mode_popup_layout, plus its ConstraintLayout root. inflate
 * creates the tree and hands it to bind. bind looks up waxIvModeOne, waxIvModeTwo, layoutModeOne
 * and layoutModeTwo in that order and throws a NullPointerException naming the first one absent;
 * otherwise every field of the returned binding is set.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_gift_list_select_mode_popup_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomGiftListSelectModePopupLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView waxIvModeOne;

  @NonNull
  public final ImageView waxIvModeTwo;

  @NonNull
  public final View layoutModeOne;

  @NonNull
  public final View layoutModeTwo;

  public ChatroomGiftListSelectModePopupLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView waxIvModeOne, @NonNull ImageView waxIvModeTwo, @NonNull View layoutModeOne, @NonNull View layoutModeTwo) {
    this.rootView = rootView;
    this.waxIvModeOne = waxIvModeOne;
    this.waxIvModeTwo = waxIvModeTwo;
    this.layoutModeOne = layoutModeOne;
    this.layoutModeTwo = layoutModeTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomGiftListSelectModePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes give no layout params until the view is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomGiftListSelectModePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params, but the inflater never attaches
    // it. Attaching happens just below when requested.
    View root = inflater.inflate(R.layout.chatroom_gift_list_select_mode_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomGiftListSelectModePopupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the id of the missing view.
    missingId: {
      id = R.id.waxIvModeOne;
      ImageView waxIvModeOne = ViewBindings.findChildViewById(rootView, id);
      if (waxIvModeOne == null) {
        break missingId;
      }

      id = R.id.waxIvModeTwo;
      ImageView waxIvModeTwo = ViewBindings.findChildViewById(rootView, id);
      if (waxIvModeTwo == null) {
        break missingId;
      }

      id = R.id.layoutModeOne;
      // layoutModeOne and layoutModeTwo are typed as plain View, so any view class under those ids
      // is accepted.
      View layoutModeOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeOne == null) {
        break missingId;
      }

      id = R.id.layoutModeTwo;
      View layoutModeTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutModeTwo == null) {
        break missingId;
      }

      return new ChatroomGiftListSelectModePopupLayoutBinding((ConstraintLayout) rootView, waxIvModeOne, waxIvModeTwo, layoutModeOne, layoutModeTwo);
    }
    // Example: with layoutModeTwo absent, three lookups succeed, id is R.id.layoutModeTwo, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
