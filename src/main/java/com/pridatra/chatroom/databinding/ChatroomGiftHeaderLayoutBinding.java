/*
 * Binds R.layout.chatroom_gift_header_layout by resolving twelve required ids under its
 * ConstraintLayout root. For the avatarLayout id, bind hands the FrameLayout it finds to the
 * nested AvatarLayout.bind, which resolves avatarView, avatarCover and tvDesc inside it. Either
 * step throws NullPointerException when a view is absent, so a returned binding always has every
 * field set. Both inflate overloads end in bind.
 */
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.hb.lib.base.widget.ChatDraweeView;

/**
 * Binding for layout chatroom_gift_header_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomGiftHeaderLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUsers;

  @NonNull
  public final ConstraintLayout clAllCheck;

  @NonNull
  public final ImageView ivAllCheck;

  @NonNull
  public final ImageView ivSelectMode;

  @NonNull
  public final View avatarMaskView;

  @NonNull
  public final View mCheckSpace;

  @NonNull
  public final TextView tvNickName;

  /**
   * Nested binding built from the FrameLayout under R.id.avatarLayout, not the frame itself; its
   * rootView field is that frame.
   */
  @NonNull
  public final AvatarLayout avatarLayout;

  @NonNull
  public final View avatarBox;

  @NonNull
  public final View giftSingleSend;

  @NonNull
  public final TextView tvEmptyPeople;

  @NonNull
  public final View allRoomGroup;

  public ChatroomGiftHeaderLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvUsers, @NonNull ConstraintLayout clAllCheck, @NonNull ImageView ivAllCheck, @NonNull ImageView ivSelectMode, @NonNull View avatarMaskView, @NonNull View mCheckSpace, @NonNull TextView tvNickName, @NonNull AvatarLayout avatarLayout, @NonNull View avatarBox, @NonNull View giftSingleSend, @NonNull TextView tvEmptyPeople, @NonNull View allRoomGroup) {
    this.rootView = rootView;
    this.rvUsers = rvUsers;
    this.clAllCheck = clAllCheck;
    this.ivAllCheck = ivAllCheck;
    this.ivSelectMode = ivSelectMode;
    this.avatarMaskView = avatarMaskView;
    this.mCheckSpace = mCheckSpace;
    this.tvNickName = tvNickName;
    this.avatarLayout = avatarLayout;
    this.avatarBox = avatarBox;
    this.giftSingleSend = giftSingleSend;
    this.tvEmptyPeople = tvEmptyPeople;
    this.allRoomGroup = allRoomGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomGiftHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomGiftHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root layout params from it. Attaching is left to the
    // addView below, which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_gift_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomGiftHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in a fixed order, from rvUsers to allRoomGroup. The block is left at the
    // first null, with id holding that view's id for the message after the block.
    missingId: {
      id = R.id.rvUsers;
      RecyclerView rvUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.clAllCheck;
      ConstraintLayout clAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (clAllCheck == null) {
        break missingId;
      }

      id = R.id.ivAllCheck;
      ImageView ivAllCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivAllCheck == null) {
        break missingId;
      }

      id = R.id.ivSelectMode;
      ImageView ivSelectMode = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMode == null) {
        break missingId;
      }

      id = R.id.avatarMaskView;
      View avatarMaskView = ViewBindings.findChildViewById(rootView, id);
      if (avatarMaskView == null) {
        break missingId;
      }

      id = R.id.mCheckSpace;
      View mCheckSpace = ViewBindings.findChildViewById(rootView, id);
      if (mCheckSpace == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      // Assigned as FrameLayout because AvatarLayout.bind takes that type. A view of another class
      // under this id fails with ClassCastException at this assignment rather than with the
      // missing-view message.
      FrameLayout avatarLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayoutView == null) {
        break missingId;
      }
      // Runs only after the frame was found. If any of its three children is missing,
      // AvatarLayout.bind throws its own NullPointerException, so the outer id-naming message
      // below is not reached.
      AvatarLayout avatarLayout = AvatarLayout.bind(avatarLayoutView);

      id = R.id.avatarBox;
      View avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = R.id.giftSingleSend;
      View giftSingleSend = ViewBindings.findChildViewById(rootView, id);
      if (giftSingleSend == null) {
        break missingId;
      }

      id = R.id.tvEmptyPeople;
      TextView tvEmptyPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyPeople == null) {
        break missingId;
      }

      id = R.id.allRoomGroup;
      View allRoomGroup = ViewBindings.findChildViewById(rootView, id);
      if (allRoomGroup == null) {
        break missingId;
      }

      // Reached only when all twelve ids resolved and the avatar frame bound. The root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomGiftHeaderLayoutBinding((ConstraintLayout) rootView, rvUsers, clAllCheck, ivAllCheck, ivSelectMode, avatarMaskView, mCheckSpace, tvNickName, avatarLayout, avatarBox, giftSingleSend, tvEmptyPeople, allRoomGroup);
    }
    // Example: with every view present except tvEmptyPeople, ten lookups succeed and the eleventh
    // leaves the block. By then avatarLayout and its three children have already been checked, and
    // the message names tvEmptyPeople.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The single recipient's avatar (the header's avatarLayout): its picture, selection cover and seat label. */
  public static final class AvatarLayout {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ChatDraweeView avatarView;

    @NonNull
    public final ImageView avatarCover;

    @NonNull
    public final TextView tvDesc;

    /**
     * Private, so instances come only from bind, which has already checked all three views for
     * null.
     */
    private AvatarLayout(@NonNull FrameLayout rootView, @NonNull ChatDraweeView avatarView,
        @NonNull ImageView avatarCover, @NonNull TextView tvDesc) {
      this.rootView = rootView;
      this.avatarView = avatarView;
      this.avatarCover = avatarCover;
      this.tvDesc = tvDesc;
    }

    @NonNull
    public static AvatarLayout bind(@NonNull FrameLayout rootView) {
      // View.findViewById checks the frame itself and then its descendants for each of the three
      // ids.
      ChatDraweeView avatarView = rootView.findViewById(R.id.avatarView);
      ImageView avatarCover = rootView.findViewById(R.id.avatarCover);
      TextView tvDesc = rootView.findViewById(R.id.tvDesc);
      // All three views are fetched before a single combined test. That test's message does not
      // say which of the three is missing, unlike the outer bind's message.
      if (avatarView == null || avatarCover == null || tvDesc == null) {
        throw new NullPointerException("Missing required view in avatarLayout");
      }
      return new AvatarLayout(rootView, avatarView, avatarCover, tvDesc);
    }
  }
}
