/*
 * Binds a ConstraintLayout-rooted tree holding the tvParty text view and a
 * ChatRoomHallMainItemView, and is reached through inflate, bind or bindViews. inflate builds the
 * tree from R.layout.chatroom_list_item_v2 and calls bind. bind looks up tvParty, then
 * chatRoomItemView, and throws on the first one that is absent.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.hall.ChatRoomHallMainItemView;

/**
 * Binding for layout chatroom_list_item_v2: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListItemV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvParty;

  @NonNull
  public final ChatRoomHallMainItemView chatRoomItemView;

  /**
   * Private, so instances come only from bind, directly or through inflate or bindViews, and every
   * instance has passed both lookups.
   */
  private ChatroomListItemV2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvParty, @NonNull ChatRoomHallMainItemView chatRoomItemView) {
    this.rootView = rootView;
    this.tvParty = tvParty;
    this.chatRoomItemView = chatRoomItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the inflated root, not parent; addView attaches it
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_list_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListItemV2Binding bind(@NonNull View rootView) {
    // id holds the last id looked up, so after a break the message names the missing view. With
    // tvParty present and chatRoomItemView absent, it names chatRoomItemView.
    int id;
    missingId: {
      id = R.id.tvParty;
      TextView tvParty = ViewBindings.findChildViewById(rootView, id);
      if (tvParty == null) {
        break missingId;
      }

      id = R.id.chatRoomItemView;
      ChatRoomHallMainItemView chatRoomItemView = ViewBindings.findChildViewById(rootView, id);
      if (chatRoomItemView == null) {
        break missingId;
      }

      return new ChatroomListItemV2Binding((ConstraintLayout) rootView, tvParty, chatRoomItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The name the V2 list rows bind by. */
  @NonNull
  public static ChatroomListItemV2Binding bindViews(@NonNull View rootView) {
    // Adds no checks of its own, so it throws in the same cases as bind.
    return bind(rootView);
  }
}
