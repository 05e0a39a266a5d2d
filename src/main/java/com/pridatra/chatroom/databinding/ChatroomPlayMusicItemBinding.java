/*
 * Inflates chatroom_play_music_item, or binds a copy that already exists, and exposes the title
 * and info texts and a play icon. Both inflate overloads funnel into bind. bind checks tvTitle,
 * tvInfo and ivPlay in that order and throws a NullPointerException naming the first one missing.
 * The public constructor skips those checks.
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
 * Binding for layout chatroom_play_music_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomPlayMusicItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final ImageView ivPlay;

  /**
   * This constructor is public and unchecked: callers that use it directly must supply all three
   * views themselves.
   */
  public ChatroomPlayMusicItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvInfo, @NonNull ImageView ivPlay) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvInfo = tvInfo;
    this.ivPlay = ivPlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomPlayMusicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomPlayMusicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the parent only shapes the layout params, and addView adds the row
    // when asked. A null parent in that case throws.
    View root = inflater.inflate(R.layout.chatroom_play_music_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomPlayMusicItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched. A row that has tvTitle but lacks tvInfo therefore fails
    // with tvInfo's resource name, and ivPlay is never looked up.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails the cast.
      return new ChatroomPlayMusicItemBinding((ConstraintLayout) rootView, tvTitle, tvInfo, ivPlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
