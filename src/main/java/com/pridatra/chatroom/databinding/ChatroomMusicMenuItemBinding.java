/*
 * Inflates chatroom_music_menu_item, or binds a copy that already exists, and exposes a nested
 * RecyclerView, the check and expand icons and the menu name text. Each of the last three views is
 * published twice, once under its descriptive name and once under a one-letter alias. Both fields
 * of each pair are set from the same constructor argument. bind checks the four children in a
 * fixed order and throws naming the first one missing.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_music_menu_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMusicMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView musicRecyclerView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView tvMenuName;

  /** The names the music library's list adapter reads: c = ivCheck, d = ivExpand, f = tvMenuName. */
  @NonNull
  public final ImageView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final TextView f;

  public ChatroomMusicMenuItemBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView musicRecyclerView, @NonNull ImageView ivCheck, @NonNull ImageView ivExpand, @NonNull TextView tvMenuName) {
    this.rootView = rootView;
    this.musicRecyclerView = musicRecyclerView;
    this.ivCheck = ivCheck;
    this.ivExpand = ivExpand;
    this.tvMenuName = tvMenuName;
    // The aliases are assigned from the same arguments as the named fields and are never looked up
    // separately. Each alias therefore refers to the very same view as its named field, and
    // because both are final the pair can never point at different views.
    this.c = ivCheck;
    this.d = ivExpand;
    this.f = tvMenuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMusicMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMusicMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the parent only supplies layout params, and addView adds the row when
    // attachToParent is true. A null parent in that case throws.
    View root = inflater.inflate(R.layout.chatroom_music_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMusicMenuItemBinding bind(@NonNull View rootView) {
    // The order is musicRecyclerView, ivCheck, ivExpand, then tvMenuName. If musicRecyclerView is
    // missing, the message names it even when later views are missing too, because the break skips
    // every remaining lookup.
    int id;
    missingId: {
      id = R.id.musicRecyclerView;
      RecyclerView musicRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (musicRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tvMenuName;
      TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or the cast throws a ClassCastException.
      return new ChatroomMusicMenuItemBinding((ConstraintLayout) rootView, musicRecyclerView, ivCheck, ivExpand, tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
