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
import com.airbnb.lottie.LottieAnimationView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_item_mic_seat: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemMicSeatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieVoice;

  @NonNull
  public final ImageView ivMicAvatar;

  @NonNull
  public final ImageView ivHat;

  @NonNull
  public final View pagView;

  @NonNull
  public final View micEmotionView;

  @NonNull
  public final ImageView ivChatRoomSeatEmpty;

  @NonNull
  public final TextView tvChatRoomHot;

  @NonNull
  public final View innerClickArea;

  @NonNull
  public final View seatClickArea;

  public ChatroomItemMicSeatBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lottieVoice, @NonNull ImageView ivMicAvatar, @NonNull ImageView ivHat, @NonNull View pagView, @NonNull View micEmotionView, @NonNull ImageView ivChatRoomSeatEmpty, @NonNull TextView tvChatRoomHot, @NonNull View innerClickArea, @NonNull View seatClickArea) {
    this.rootView = rootView;
    this.lottieVoice = lottieVoice;
    this.ivMicAvatar = ivMicAvatar;
    this.ivHat = ivHat;
    this.pagView = pagView;
    this.micEmotionView = micEmotionView;
    this.ivChatRoomSeatEmpty = ivChatRoomSeatEmpty;
    this.tvChatRoomHot = tvChatRoomHot;
    this.innerClickArea = innerClickArea;
    this.seatClickArea = seatClickArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemMicSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemMicSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_item_mic_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemMicSeatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lottieVoice;
      LottieAnimationView lottieVoice = ViewBindings.findChildViewById(rootView, id);
      if (lottieVoice == null) {
        break missingId;
      }

      id = R.id.ivMicAvatar;
      ImageView ivMicAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMicAvatar == null) {
        break missingId;
      }

      id = R.id.ivHat;
      ImageView ivHat = ViewBindings.findChildViewById(rootView, id);
      if (ivHat == null) {
        break missingId;
      }

      id = R.id.pagView;
      View pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.micEmotionView;
      View micEmotionView = ViewBindings.findChildViewById(rootView, id);
      if (micEmotionView == null) {
        break missingId;
      }

      id = R.id.ivChatRoomSeatEmpty;
      ImageView ivChatRoomSeatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivChatRoomSeatEmpty == null) {
        break missingId;
      }

      id = R.id.tvChatRoomHot;
      TextView tvChatRoomHot = ViewBindings.findChildViewById(rootView, id);
      if (tvChatRoomHot == null) {
        break missingId;
      }

      id = R.id.innerClickArea;
      View innerClickArea = ViewBindings.findChildViewById(rootView, id);
      if (innerClickArea == null) {
        break missingId;
      }

      id = R.id.seatClickArea;
      View seatClickArea = ViewBindings.findChildViewById(rootView, id);
      if (seatClickArea == null) {
        break missingId;
      }

      return new ChatroomItemMicSeatBinding((ConstraintLayout) rootView, lottieVoice, ivMicAvatar, ivHat, pagView, micEmotionView, ivChatRoomSeatEmpty, tvChatRoomHot, innerClickArea, seatClickArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
