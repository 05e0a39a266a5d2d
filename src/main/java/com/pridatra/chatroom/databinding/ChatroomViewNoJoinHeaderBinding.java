/*
 * Builds a typed handle on chatroom_view_no_join_header, checking for createPartyView,
 * btnCreateParty and space1 in that order before the constructor runs. The inflate overloads
 * create the views and then hand the root to bind. Whichever route is used, the fields are filled
 * only when all three children exist.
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

/**
 * Binding for layout chatroom_view_no_join_header: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewNoJoinHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View createPartyView;

  @NonNull
  public final TextView btnCreateParty;

  @NonNull
  public final View space1;

  public ChatroomViewNoJoinHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View createPartyView, @NonNull TextView btnCreateParty, @NonNull View space1) {
    this.rootView = rootView;
    this.createPartyView = createPartyView;
    this.btnCreateParty = btnCreateParty;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewNoJoinHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewNoJoinHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_no_join_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewNoJoinHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.createPartyView;
      View createPartyView = ViewBindings.findChildViewById(rootView, id);
      if (createPartyView == null) {
        break missingId;
      }

      id = R.id.btnCreateParty;
      // Assigning the generic lookup to TextView adds a cast, so a view with this id that is not a
      // TextView throws ClassCastException here.
      TextView btnCreateParty = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateParty == null) {
        break missingId;
      }

      id = R.id.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      return new ChatroomViewNoJoinHeaderBinding((ConstraintLayout) rootView, createPartyView, btnCreateParty, space1);
    }
    // Reached only through a break, with id holding the first of the three ids that failed. For
    // example, if createPartyView was found but the button was not, id is R.id.btnCreateParty and
    // space1 is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
