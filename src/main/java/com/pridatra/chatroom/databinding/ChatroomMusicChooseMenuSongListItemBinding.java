/*
 * Inflates chatroom_music_choose_menu_song_list_item, or binds a copy that already exists, and
 * exposes its one text view, tvMenuName, next to the root. Both inflate overloads funnel into
 * bind, so a binding returned by those paths has always had tvMenuName checked.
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
 * Binding for layout chatroom_music_choose_menu_song_list_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMusicChooseMenuSongListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMenuName;

  /**
   * This constructor is public and unchecked: unlike bind, it accepts whatever views it is handed
   * without looking anything up.
   */
  public ChatroomMusicChooseMenuSongListItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMenuName) {
    this.rootView = rootView;
    this.tvMenuName = tvMenuName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMusicChooseMenuSongListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMusicChooseMenuSongListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the row params derived from its
    // parent before it is attached. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.chatroom_music_choose_menu_song_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMusicChooseMenuSongListItemBinding bind(@NonNull View rootView) {
    // If tvMenuName is not under the root, the break skips the constructor and the exception names
    // tvMenuName by its resource name. On success the root is cast to ConstraintLayout.
    int id;
    missingId: {
      id = R.id.tvMenuName;
      TextView tvMenuName = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuName == null) {
        break missingId;
      }

      return new ChatroomMusicChooseMenuSongListItemBinding((ConstraintLayout) rootView, tvMenuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
