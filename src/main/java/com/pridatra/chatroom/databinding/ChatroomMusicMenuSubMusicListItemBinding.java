/*
 * Inflates chatroom_music_menu_sub_music_list_item, or binds a copy that already exists, and
 * exposes the check icon and the title and info texts. Each view is also published under a
 * one-letter alias set from the same constructor argument. bind checks ivCheck, tvInfo and tvTitle
 * in that order and throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_music_menu_sub_music_list_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMusicMenuSubMusicListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  /** The names the music library's list adapter reads: b = ivCheck, c = tvTitle, d = tvInfo. */
  @NonNull
  public final ImageView b;

  @NonNull
  public final TextView c;

  @NonNull
  public final TextView d;

  public ChatroomMusicMenuSubMusicListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCheck, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
    // The alias order differs from the parameter order. The constructor takes ivCheck, tvInfo,
    // tvTitle, but c is set from tvTitle and d from tvInfo. Swapping these two lines would
    // exchange the title and info texts for any code that reads the aliases.
    this.b = ivCheck;
    this.c = tvTitle;
    this.d = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMusicMenuSubMusicListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMusicMenuSubMusicListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent without attaching it, and addView attaches it only
    // on request. With attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.chatroom_music_menu_sub_music_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMusicMenuSubMusicListItemBinding bind(@NonNull View rootView) {
    // Because id is set before each search, a row lacking tvTitle but holding the other two views
    // fails with tvTitle's resource name.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise the cast throws a ClassCastException.
      return new ChatroomMusicMenuSubMusicListItemBinding((ConstraintLayout) rootView, ivCheck, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
