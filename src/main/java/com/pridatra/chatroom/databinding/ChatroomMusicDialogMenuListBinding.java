/*
 * Inflates chatroom_music_dialog_menu_list, or binds a copy that already exists, and exposes a
 * close icon and the RecyclerView that holds the music menu list. Both inflate overloads end in
 * bind. bind checks ivClose and then rvMusicMenuList, and throws naming the first one absent. The
 * public constructor bypasses those checks.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_music_dialog_menu_list: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMusicDialogMenuListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvMusicMenuList;

  public ChatroomMusicDialogMenuListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull RecyclerView rvMusicMenuList) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvMusicMenuList = rvMusicMenuList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMusicDialogMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMusicDialogMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent for its layout params but not attached; addView
    // attaches it only when attachToParent is true. In that case the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.chatroom_music_dialog_menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMusicDialogMenuListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, ivClose first. If both views are missing, the message names only
    // ivClose, because the first break leaves the block and rvMusicMenuList is never searched.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvMusicMenuList;
      RecyclerView rvMusicMenuList = ViewBindings.findChildViewById(rootView, id);
      if (rvMusicMenuList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another type fails the cast.
      return new ChatroomMusicDialogMenuListBinding((ConstraintLayout) rootView, ivClose, rvMusicMenuList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
