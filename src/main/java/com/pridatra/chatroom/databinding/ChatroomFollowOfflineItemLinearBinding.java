/*
 * Binds the chatroom_follow_offline_item_linear layout. bind looks up six child views by id under
 * the ConstraintLayout root and stores them in final fields, so a caller can fill the row's text,
 * avatar, gender view and chat button without further lookups. Both inflate paths end in bind,
 * which throws NullPointerException if any required view is absent.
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
import com.pridatra.chatroom.api.view.UserAvatarView;

/**
 * Binding for layout chatroom_follow_offline_item_linear: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFollowOfflineItemLinearBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvInBreak;

  @NonNull
  public final TextView tvNickName;

  /**
   * Declared by its fully qualified name; bind finds it as a plain View and casts it only when
   * building the binding.
   */
  @NonNull
  public final com.hb.lib.base.widget.GenderView viewGender;

  @NonNull
  public final UserAvatarView avatarView;

  @NonNull
  public final TextView btnChat;

  /**
   * Held only as a View, so callers get no subtype methods unless they cast it themselves.
   */
  @NonNull
  public final View layoutUser;

  public ChatroomFollowOfflineItemLinearBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvInBreak, @NonNull TextView tvNickName, @NonNull com.hb.lib.base.widget.GenderView viewGender, @NonNull UserAvatarView avatarView, @NonNull TextView btnChat, @NonNull View layoutUser) {
    this.rootView = rootView;
    this.tvInBreak = tvInBreak;
    this.tvNickName = tvNickName;
    this.viewGender = viewGender;
    this.avatarView = avatarView;
    this.btnChat = btnChat;
    this.layoutUser = layoutUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFollowOfflineItemLinearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFollowOfflineItemLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_follow_offline_item_linear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFollowOfflineItemLinearBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails and the block is left, it
    // names the view that was missing.
    int id;
    // Lookups run in field order and stop at the first null. With tvInBreak present but tvNickName
    // absent, id is R.id.tvNickName and only that name reaches the message.
    missingId: {
      id = R.id.tvInBreak;
      TextView tvInBreak = ViewBindings.findChildViewById(rootView, id);
      if (tvInBreak == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.viewGender;
      View viewGender = ViewBindings.findChildViewById(rootView, id);
      if (viewGender == null) {
        break missingId;
      }

      id = R.id.avatarView;
      UserAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.btnChat;
      TextView btnChat = ViewBindings.findChildViewById(rootView, id);
      if (btnChat == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      View layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, and the
      // GenderView cast does the same for a view of another type.
      return new ChatroomFollowOfflineItemLinearBinding((ConstraintLayout) rootView, tvInBreak, tvNickName, (com.hb.lib.base.widget.GenderView) viewGender, avatarView, btnChat, layoutUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
