package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.NewMedalView;
import com.pridatra.chatroom.view.ChatRoomFamilyView;

/**
 * Binding for layout chatroom_activity_room: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomActivityRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView viewTips;

  @NonNull
  public final View viewFlyGift;

  @NonNull
  public final View layoutMsg;

  @NonNull
  public final View viewBgMsg;

  @NonNull
  public final ChatRoomFamilyView viewFloat;

  @NonNull
  public final View topInfo;

  @NonNull
  public final ImageView ivBgImage;

  @NonNull
  public final View pinsEntry;

  @NonNull
  public final View bottomEntry;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final NewMedalView dragLayout;

  @NonNull
  public final FrameLayout playLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View effectView;

  public ChatroomActivityRoomBinding(@NonNull ConstraintLayout rootView, @NonNull TextView viewTips, @NonNull View viewFlyGift, @NonNull View layoutMsg, @NonNull View viewBgMsg, @NonNull ChatRoomFamilyView viewFloat, @NonNull View topInfo, @NonNull ImageView ivBgImage, @NonNull View pinsEntry, @NonNull View bottomEntry, @NonNull ImageView ivBackground, @NonNull NewMedalView dragLayout, @NonNull FrameLayout playLayout, @NonNull ConstraintLayout contentLayout, @NonNull View effectView) {
    this.rootView = rootView;
    this.viewTips = viewTips;
    this.viewFlyGift = viewFlyGift;
    this.layoutMsg = layoutMsg;
    this.viewBgMsg = viewBgMsg;
    this.viewFloat = viewFloat;
    this.topInfo = topInfo;
    this.ivBgImage = ivBgImage;
    this.pinsEntry = pinsEntry;
    this.bottomEntry = bottomEntry;
    this.ivBackground = ivBackground;
    this.dragLayout = dragLayout;
    this.playLayout = playLayout;
    this.contentLayout = contentLayout;
    this.effectView = effectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomActivityRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_activity_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewTips;
      TextView viewTips = ViewBindings.findChildViewById(rootView, id);
      if (viewTips == null) {
        break missingId;
      }

      id = R.id.viewFlyGift;
      View viewFlyGift = ViewBindings.findChildViewById(rootView, id);
      if (viewFlyGift == null) {
        break missingId;
      }

      id = R.id.layoutMsg;
      View layoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsg == null) {
        break missingId;
      }

      id = R.id.viewBgMsg;
      View viewBgMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewBgMsg == null) {
        break missingId;
      }

      id = R.id.viewFloat;
      ChatRoomFamilyView viewFloat = ViewBindings.findChildViewById(rootView, id);
      if (viewFloat == null) {
        break missingId;
      }

      id = R.id.topInfo;
      View topInfo = ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }

      id = R.id.ivBgImage;
      ImageView ivBgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.pinsEntry;
      View pinsEntry = ViewBindings.findChildViewById(rootView, id);
      if (pinsEntry == null) {
        break missingId;
      }

      id = R.id.bottomEntry;
      View bottomEntry = ViewBindings.findChildViewById(rootView, id);
      if (bottomEntry == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.dragLayout;
      NewMedalView dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.playLayout;
      FrameLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.effectView;
      View effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      return new ChatroomActivityRoomBinding((ConstraintLayout) rootView, viewTips, viewFlyGift, layoutMsg, viewBgMsg, viewFloat, topInfo, ivBgImage, pinsEntry, bottomEntry, ivBackground, dragLayout, playLayout, contentLayout, effectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
