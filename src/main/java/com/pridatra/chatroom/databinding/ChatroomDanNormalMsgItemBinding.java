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
import com.pridatra.chatroom.view.danmaku.ChatRoomCPDanMuView;

/**
 * Binding for layout chatroom_dan_normal_msg_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDanNormalMsgItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ChatRoomCPDanMuView cpDanMu;

  @NonNull
  public final View groupNormal;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final ImageView ivIcon;

  public ChatroomDanNormalMsgItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent, @NonNull ChatRoomCPDanMuView cpDanMu, @NonNull View groupNormal, @NonNull TextView tvNickname, @NonNull ImageView ivAvatar, @NonNull View viewBackground, @NonNull ImageView ivIcon) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.cpDanMu = cpDanMu;
    this.groupNormal = groupNormal;
    this.tvNickname = tvNickname;
    this.ivAvatar = ivAvatar;
    this.viewBackground = viewBackground;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDanNormalMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDanNormalMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_dan_normal_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDanNormalMsgItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.cpDanMu;
      ChatRoomCPDanMuView cpDanMu = ViewBindings.findChildViewById(rootView, id);
      if (cpDanMu == null) {
        break missingId;
      }

      id = R.id.groupNormal;
      View groupNormal = ViewBindings.findChildViewById(rootView, id);
      if (groupNormal == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      return new ChatroomDanNormalMsgItemBinding((ConstraintLayout) rootView, tvContent, cpDanMu, groupNormal, tvNickname, ivAvatar, viewBackground, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
