/*
 * Binds one chatroom_item_mic_seat tree, resolving nineteen required descendants and keeping them,
 * with the ConstraintLayout root, in twenty final fields. inflate creates the tree and hands it to
 * bind. bind walks the ids in declaration order and stops at the first one missing, so a view the
 * layout drops or renames fails the whole binding at once. mMikePkLayout, innerClickArea and
 * seatClickArea are typed View, so for them bind checks presence only. Every other field also gets
 * a class check through the cast at its assignment.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.bright.BrightNickNameView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.chatroom.ui.room.seat.view.ChatRoomMicEmotionView;
import com.pridatra.chatroom.ui.room.seat.view.ChatRoomMicWaveView;
import hb.download.proxy.pag.ChatPagView;

/**
 * Binding for layout chatroom_item_mic_seat (one mic seat, ChatRoomMicSeatViewHolder): a
 * ConstraintLayout root with the views its holder uses.
 */
public final class ChatroomItemMicSeatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomMicWaveView lottieVoice;

  @NonNull
  public final UserAvatarView ivMicAvatar;

  @NonNull
  public final ImageView ivHat;

  @NonNull
  public final ChatPagView pagView;

  @NonNull
  public final ChatRoomMicEmotionView micEmotionView;

  @NonNull
  public final ImageView ivChatRoomSeatEmpty;

  @NonNull
  public final TextView tvChatRoomHot;

  @NonNull
  public final BrightNickNameView tvNickName;

  @NonNull
  public final TextView tvItemPosition;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references. Visibility set on
   * those views one by one can be overridden by the group's own.
   */
  @NonNull
  public final Group groupMicSeat;

  /**
   * The same Group rule applies to the views groupHeart references.
   */
  @NonNull
  public final Group groupHeart;

  /**
   * Typed View, so any view class under this id passes bind. Callers needing a specific type must
   * cast it themselves.
   */
  @NonNull
  public final View mMikePkLayout;

  @NonNull
  public final TextView tvPkMikePoint;

  @NonNull
  public final ImageView mIvMikePkIcon;

  @NonNull
  public final ImageView viewHot;

  @NonNull
  public final ImageView ivAdminRole;

  @NonNull
  public final TextView tvAdminRole;

  /**
   * Plain View like seatClickArea. bind only checks that each of these ids exists.
   */
  @NonNull
  public final View innerClickArea;

  @NonNull
  public final View seatClickArea;

  /**
   * Public and unchecked: the arguments are stored as given. With twenty parameters, position
   * matters; for example, swapping tvChatRoomHot and tvItemPosition would compile and bind the
   * wrong views.
   */
  public ChatroomItemMicSeatBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomMicWaveView lottieVoice, @NonNull UserAvatarView ivMicAvatar, @NonNull ImageView ivHat, @NonNull ChatPagView pagView, @NonNull ChatRoomMicEmotionView micEmotionView, @NonNull ImageView ivChatRoomSeatEmpty, @NonNull TextView tvChatRoomHot, @NonNull BrightNickNameView tvNickName, @NonNull TextView tvItemPosition, @NonNull Group groupMicSeat, @NonNull Group groupHeart, @NonNull View mMikePkLayout, @NonNull TextView tvPkMikePoint, @NonNull ImageView mIvMikePkIcon, @NonNull ImageView viewHot, @NonNull ImageView ivAdminRole, @NonNull TextView tvAdminRole, @NonNull View innerClickArea, @NonNull View seatClickArea) {
    this.rootView = rootView;
    this.lottieVoice = lottieVoice;
    this.ivMicAvatar = ivMicAvatar;
    this.ivHat = ivHat;
    this.pagView = pagView;
    this.micEmotionView = micEmotionView;
    this.ivChatRoomSeatEmpty = ivChatRoomSeatEmpty;
    this.tvChatRoomHot = tvChatRoomHot;
    this.tvNickName = tvNickName;
    this.tvItemPosition = tvItemPosition;
    this.groupMicSeat = groupMicSeat;
    this.groupHeart = groupHeart;
    this.mMikePkLayout = mMikePkLayout;
    this.tvPkMikePoint = tvPkMikePoint;
    this.mIvMikePkIcon = mIvMikePkIcon;
    this.viewHot = viewHot;
    this.ivAdminRole = ivAdminRole;
    this.tvAdminRole = tvAdminRole;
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
    // No parent: the root's layout_ attributes are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemMicSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the inflated root is what gets bound. attachToParent true adds it
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_item_mic_seat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemMicSeatBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. With nineteen lookups, a missing seatClickArea is reported
    // only after the other eighteen succeed, and two missing views report only the earlier one.
    missingId: {
      id = R.id.lottieVoice;
      ChatRoomMicWaveView lottieVoice = ViewBindings.findChildViewById(rootView, id);
      if (lottieVoice == null) {
        break missingId;
      }

      id = R.id.ivMicAvatar;
      UserAvatarView ivMicAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMicAvatar == null) {
        break missingId;
      }

      id = R.id.ivHat;
      ImageView ivHat = ViewBindings.findChildViewById(rootView, id);
      if (ivHat == null) {
        break missingId;
      }

      id = R.id.pagView;
      // The cast to ChatPagView happens at this assignment, so a different view class under
      // pagView throws ClassCastException here.
      ChatPagView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.micEmotionView;
      ChatRoomMicEmotionView micEmotionView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tvNickName;
      BrightNickNameView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvItemPosition;
      TextView tvItemPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPosition == null) {
        break missingId;
      }

      id = R.id.groupMicSeat;
      // A Group is itself a View in the hierarchy, so it is found by id like the others.
      Group groupMicSeat = ViewBindings.findChildViewById(rootView, id);
      if (groupMicSeat == null) {
        break missingId;
      }

      id = R.id.groupHeart;
      Group groupHeart = ViewBindings.findChildViewById(rootView, id);
      if (groupHeart == null) {
        break missingId;
      }

      id = R.id.mMikePkLayout;
      // Any View subclass under this id passes.
      View mMikePkLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMikePkLayout == null) {
        break missingId;
      }

      id = R.id.tvPkMikePoint;
      TextView tvPkMikePoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPkMikePoint == null) {
        break missingId;
      }

      id = R.id.mIvMikePkIcon;
      ImageView mIvMikePkIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvMikePkIcon == null) {
        break missingId;
      }

      id = R.id.viewHot;
      ImageView viewHot = ViewBindings.findChildViewById(rootView, id);
      if (viewHot == null) {
        break missingId;
      }

      id = R.id.ivAdminRole;
      ImageView ivAdminRole = ViewBindings.findChildViewById(rootView, id);
      if (ivAdminRole == null) {
        break missingId;
      }

      id = R.id.tvAdminRole;
      TextView tvAdminRole = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminRole == null) {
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

      // Arguments follow the constructor's parameter order exactly, and the root cast runs only
      // after all nineteen views were found.
      return new ChatroomItemMicSeatBinding((ConstraintLayout) rootView, lottieVoice, ivMicAvatar, ivHat, pagView, micEmotionView, ivChatRoomSeatEmpty, tvChatRoomHot, tvNickName, tvItemPosition, groupMicSeat, groupHeart, mMikePkLayout, tvPkMikePoint, mIvMikePkIcon, viewHot, ivAdminRole, tvAdminRole, innerClickArea, seatClickArea);
    }
    // Converts the id left by the break into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
