/*
 * Binds the chatroom_dialog_level_not_reach layout to its ConstraintLayout root, two TextViews and
 * a ChatRoomDetailLevelView. inflate creates the tree and calls bind. bind resolves tvContent,
 * levelView and btnGoLevel in that order and throws for the first one missing.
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
import com.pridatra.chatroom.view.ChatRoomDetailLevelView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;

/**
 * Binding for layout chatroom_dialog_level_not_reach: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogLevelNotReachBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as ChatRoomDetailLevelView, so the view under R.id.levelView must be that class, or bind
   * fails with ClassCastException at its lookup.
   */
  @NonNull
  public final ChatRoomDetailLevelView levelView;

  @NonNull
  public final TextView btnGoLevel;

  public ChatroomDialogLevelNotReachBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent, @NonNull ChatRoomDetailLevelView levelView, @NonNull TextView btnGoLevel) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.levelView = levelView;
    this.btnGoLevel = btnGoLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogLevelNotReachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogLevelNotReachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives LayoutParams only. The addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_dialog_level_not_reach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogLevelNotReachBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block's breaks skip the constructor call and leave id on the lookup that
    // returned null.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.levelView;
      ChatRoomDetailLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.btnGoLevel;
      TextView btnGoLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnGoLevel == null) {
        break missingId;
      }

      // Reached only when all three children were found. The cast assumes a ConstraintLayout root.
      return new ChatroomDialogLevelNotReachBinding((ConstraintLayout) rootView, tvContent, levelView, btnGoLevel);
    }
    // Converts the failing id into its resource name, so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
