/*
 * Binds a view tree whose root is a FrameLayout and keeps a direct reference to its single
 * required ImageView, sivFirstCost. Both inflate overloads end in bind, which looks that view up
 * by id and either builds the binding or throws, so a returned binding always holds a non-null
 * sivFirstCost.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

public final class ChatroomLayoutRoomTopInfoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView sivFirstCost;

  public ChatroomLayoutRoomTopInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView sivFirstCost) {
    this.rootView = rootView;
    this.sivFirstCost = sivFirstCost;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLayoutRoomTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLayoutRoomTopInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout root itself, while parent
    // is still used for its LayoutParams. The addView below does the attaching, so it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chatroom_layout_room_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLayoutRoomTopInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sivFirstCost;
      ImageView sivFirstCost = ViewBindings.findChildViewById(rootView, id);
      if (sivFirstCost == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; any other root type throws ClassCastException here.
      return new ChatroomLayoutRoomTopInfoBinding((FrameLayout) rootView, sivFirstCost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
