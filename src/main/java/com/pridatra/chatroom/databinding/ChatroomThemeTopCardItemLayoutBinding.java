/*
 * Wraps the chatroom_theme_top_card_item_layout view tree, exposing a ChatRoomThemeTypeSelectView
 * and a plain View found under a ConstraintLayout root. Unlike the other bindings shown, this one
 * has a private constructor. The static inflate, bind and bindViews methods are the only way to
 * get an instance, and each of them ends in bind's id checks.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomThemeTypeSelectView;

/**
 * Binding for layout chatroom_theme_top_card_item_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomThemeTopCardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomThemeTypeSelectView typeSelectView;

  @NonNull
  public final View activityListEntry;

  /**
   * Because the constructor is private, code outside the class can only get a binding whose views
   * were found by bind.
   */
  private ChatroomThemeTopCardItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomThemeTypeSelectView typeSelectView, @NonNull View activityListEntry) {
    this.rootView = rootView;
    this.typeSelectView = typeSelectView;
    this.activityListEntry = activityListEntry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomThemeTopCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomThemeTopCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_theme_top_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomThemeTopCardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.typeSelectView;
      // The generic lookup result is cast to ChatRoomThemeTypeSelectView when it is assigned. A
      // view of another class under this id therefore fails with a ClassCastException instead of
      // breaking to the missing-id path.
      ChatRoomThemeTypeSelectView typeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (typeSelectView == null) {
        break missingId;
      }

      id = R.id.activityListEntry;
      // activityListEntry is typed as View, so a view of any class with this id is accepted, with
      // no subclass cast to fail.
      View activityListEntry = ViewBindings.findChildViewById(rootView, id);
      if (activityListEntry == null) {
        break missingId;
      }

      return new ChatroomThemeTopCardItemLayoutBinding((ConstraintLayout) rootView, typeSelectView, activityListEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The name the theme list's top row binds by. */
  @NonNull
  public static ChatroomThemeTopCardItemLayoutBinding bindViews(@NonNull View rootView) {
    // Gives the same result and the same exceptions as bind, with no extra checks.
    return bind(rootView);
  }
}
