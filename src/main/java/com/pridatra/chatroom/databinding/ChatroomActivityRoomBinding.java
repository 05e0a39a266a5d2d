/*
 * Holds typed references to the views of the room screen's layout. Callers reach it through
 * inflate or bind. inflate builds the layout and then binds it. bind looks up each required id
 * under the root, in the order the fields are declared, and stops at the first one that is absent.
 * Every view found is then handed to the constructor. The top info area is wrapped in its own
 * nested binding rather than a plain view, and the field B is set from floatView rather than from
 * a lookup of its own.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.PlatformBroadcastView;
import com.pridatra.chatroom.view.ChatRoomActPanelView;
import com.pridatra.chatroom.view.ChatRoomBlurImageView;
import com.pridatra.chatroom.view.ChatRoomBottomPanelView;
import com.pridatra.chatroom.view.ChatRoomDragDeleteView;
import com.pridatra.chatroom.view.ChatRoomDragLayout;
import com.pridatra.chatroom.view.ChatRoomEffectView;
import com.pridatra.chatroom.view.ChatRoomFlyGiftView;
import com.pridatra.chatroom.view.ChatRoomPlayLayout;
import com.pridatra.chatroom.view.ChatRoomTipsView;
import com.pridatra.chatroom.view.ChatRoomTypeView;
import com.pridatra.chatroom.view.module.ChatFloatComponentView;
import hb.download.proxy.mulitypeView.HbMultiTypeView;

public final class ChatroomActivityRoomBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomBlurImageView ivBackground;

  @NonNull
  public final ImageView ivBgImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout layoutTop;

  /**
   * A binding of its own, made from the view found under R.id.topInfo, so callers reach the top
   * info children through it.
   */
  @NonNull
  public final ChatroomLayoutRoomTopInfoBinding topInfo;

  @NonNull
  public final FrameLayout layoutRoomInfo;

  /**
   * giftTopAnchor and giftBottomAnchor are plain Views, so only View's own API is available on
   * them.
   */
  @NonNull
  public final View giftTopAnchor;

  @NonNull
  public final FrameLayout layoutMsg;

  @NonNull
  public final View giftBottomAnchor;

  @NonNull
  public final View viewBgMsg;

  @NonNull
  public final View pinsEntry;

  @NonNull
  public final View bottomEntry;

  @NonNull
  public final ChatRoomBottomPanelView bottomPanel;

  @NonNull
  public final ChatRoomTypeView roomTypeView;

  @NonNull
  public final ChatRoomActPanelView actPanelView;

  /**
   * The same view class as actPanelView, but a separate view under the id viewFloat.
   */
  @NonNull
  public final ChatRoomActPanelView viewFloat;

  @NonNull
  public final ChatRoomTipsView viewTips;

  @NonNull
  public final ChatRoomDragLayout dragLayout;

  @NonNull
  public final ChatRoomPlayLayout playLayout;

  /**
   * effectView and roomEffectView are different classes under different ids, found separately.
   */
  @NonNull
  public final HbMultiTypeView effectView;

  @NonNull
  public final ChatRoomEffectView roomEffectView;

  @NonNull
  public final SVGAImageView animView;

  @NonNull
  public final PlatformBroadcastView broadcastView;

  /**
   * viewFlyGift and flyGiftView share a class but are two views with two ids.
   */
  @NonNull
  public final ChatRoomFlyGiftView viewFlyGift;

  @NonNull
  public final ChatRoomFlyGiftView flyGiftView;

  @NonNull
  public final ChatFloatComponentView floatView;

  @NonNull
  public final ChatFloatComponentView B;

  @NonNull
  public final ChatRoomDragDeleteView A;

  /**
   * Only stores what bind found, with no lookups or checks of its own; every argument is marked
   * non-null.
   */
  public ChatroomActivityRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomBlurImageView ivBackground, @NonNull ImageView ivBgImage, @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout layoutTop, @NonNull ChatroomLayoutRoomTopInfoBinding topInfo, @NonNull FrameLayout layoutRoomInfo, @NonNull View giftTopAnchor, @NonNull FrameLayout layoutMsg, @NonNull View giftBottomAnchor, @NonNull View viewBgMsg, @NonNull View pinsEntry, @NonNull View bottomEntry, @NonNull ChatRoomBottomPanelView bottomPanel, @NonNull ChatRoomTypeView roomTypeView, @NonNull ChatRoomActPanelView actPanelView, @NonNull ChatRoomActPanelView viewFloat, @NonNull ChatRoomTipsView viewTips, @NonNull ChatRoomDragLayout dragLayout, @NonNull ChatRoomPlayLayout playLayout, @NonNull HbMultiTypeView effectView, @NonNull ChatRoomEffectView roomEffectView, @NonNull SVGAImageView animView, @NonNull PlatformBroadcastView broadcastView, @NonNull ChatRoomFlyGiftView viewFlyGift, @NonNull ChatRoomFlyGiftView flyGiftView, @NonNull ChatFloatComponentView floatView, @NonNull ChatFloatComponentView B, @NonNull ChatRoomDragDeleteView A) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.ivBgImage = ivBgImage;
    this.contentLayout = contentLayout;
    this.layoutTop = layoutTop;
    this.topInfo = topInfo;
    this.layoutRoomInfo = layoutRoomInfo;
    this.giftTopAnchor = giftTopAnchor;
    this.layoutMsg = layoutMsg;
    this.giftBottomAnchor = giftBottomAnchor;
    this.viewBgMsg = viewBgMsg;
    this.pinsEntry = pinsEntry;
    this.bottomEntry = bottomEntry;
    this.bottomPanel = bottomPanel;
    this.roomTypeView = roomTypeView;
    this.actPanelView = actPanelView;
    this.viewFloat = viewFloat;
    this.viewTips = viewTips;
    this.dragLayout = dragLayout;
    this.playLayout = playLayout;
    this.effectView = effectView;
    this.roomEffectView = roomEffectView;
    this.animView = animView;
    this.broadcastView = broadcastView;
    this.viewFlyGift = viewFlyGift;
    this.flyGiftView = flyGiftView;
    this.floatView = floatView;
    this.B = B;
    this.A = A;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The same as inflating with no parent and without attaching.
   */
  @NonNull
  public static ChatroomActivityRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated without attaching. It is added to the parent afterwards only
   * when attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static ChatroomActivityRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, the root's layout params from the layout file are not resolved against
    // any parent.
    View root = inflater.inflate(R.layout.chatroom_activity_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root view. Each required view is searched for among its
   * descendants, and the first one missing ends the lookup with an exception naming its id.
   */
  @NonNull
  public static ChatroomActivityRoomBinding bind(@NonNull View rootView) {
    // Always holds the last id looked up, so the error message names the view that was missing.
    int id;
    // A labelled block. Each failed lookup breaks out of it to the throw below, and only a full
    // pass reaches the return inside it.
    missingId: {
      id = R.id.ivBackground;
      ChatRoomBlurImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivBgImage;
      ImageView ivBgImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      FrameLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.topInfo;
      // Found first as a plain view, then turned into its nested binding below; if the view is
      // absent, bind stops here like any other lookup.
      View topInfo_ = ViewBindings.findChildViewById(rootView, id);
      if (topInfo_ == null) {
        break missingId;
      }
      // Any failure inside the nested bind comes from that binding, not from the missingId path
      // here.
      ChatroomLayoutRoomTopInfoBinding topInfo = ChatroomLayoutRoomTopInfoBinding.bind(topInfo_);

      id = R.id.layoutRoomInfo;
      FrameLayout layoutRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoomInfo == null) {
        break missingId;
      }

      id = R.id.giftTopAnchor;
      View giftTopAnchor = ViewBindings.findChildViewById(rootView, id);
      if (giftTopAnchor == null) {
        break missingId;
      }

      id = R.id.layoutMsg;
      FrameLayout layoutMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutMsg == null) {
        break missingId;
      }

      id = R.id.giftBottomAnchor;
      View giftBottomAnchor = ViewBindings.findChildViewById(rootView, id);
      if (giftBottomAnchor == null) {
        break missingId;
      }

      id = R.id.viewBgMsg;
      View viewBgMsg = ViewBindings.findChildViewById(rootView, id);
      if (viewBgMsg == null) {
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

      id = R.id.bottomPanel;
      ChatRoomBottomPanelView bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.roomTypeView;
      ChatRoomTypeView roomTypeView = ViewBindings.findChildViewById(rootView, id);
      if (roomTypeView == null) {
        break missingId;
      }

      id = R.id.actPanelView;
      ChatRoomActPanelView actPanelView = ViewBindings.findChildViewById(rootView, id);
      if (actPanelView == null) {
        break missingId;
      }

      id = R.id.viewFloat;
      ChatRoomActPanelView viewFloat = ViewBindings.findChildViewById(rootView, id);
      if (viewFloat == null) {
        break missingId;
      }

      id = R.id.viewTips;
      ChatRoomTipsView viewTips = ViewBindings.findChildViewById(rootView, id);
      if (viewTips == null) {
        break missingId;
      }

      id = R.id.dragLayout;
      ChatRoomDragLayout dragLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragLayout == null) {
        break missingId;
      }

      id = R.id.playLayout;
      ChatRoomPlayLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.effectView;
      HbMultiTypeView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.roomEffectView;
      ChatRoomEffectView roomEffectView = ViewBindings.findChildViewById(rootView, id);
      if (roomEffectView == null) {
        break missingId;
      }

      id = R.id.animView;
      SVGAImageView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.broadcastView;
      PlatformBroadcastView broadcastView = ViewBindings.findChildViewById(rootView, id);
      if (broadcastView == null) {
        break missingId;
      }

      id = R.id.viewFlyGift;
      ChatRoomFlyGiftView viewFlyGift = ViewBindings.findChildViewById(rootView, id);
      if (viewFlyGift == null) {
        break missingId;
      }

      id = R.id.flyGiftView;
      ChatRoomFlyGiftView flyGiftView = ViewBindings.findChildViewById(rootView, id);
      if (flyGiftView == null) {
        break missingId;
      }

      id = R.id.floatView;
      ChatFloatComponentView floatView = ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      // the same view as floatView (the screen's code names it both ways)
      ChatFloatComponentView B = floatView;

      id = R.id.A;
      // Looked up by R.id.A. A null result breaks out with id still set to R.id.A, so the message
      // names that id.
      ChatRoomDragDeleteView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      // The cast assumes the root of this layout is a ConstraintLayout; a root of any other class
      // fails at the cast.
      return new ChatroomActivityRoomBinding((ConstraintLayout) rootView, ivBackground, ivBgImage, contentLayout, layoutTop, topInfo, layoutRoomInfo, giftTopAnchor, layoutMsg, giftBottomAnchor, viewBgMsg, pinsEntry, bottomEntry, bottomPanel, roomTypeView, actPanelView, viewFloat, viewTips, dragLayout, playLayout, effectView, roomEffectView, animView, broadcastView, viewFlyGift, flyGiftView, floatView, B, A);
    }
    // The id is turned into its resource name for the message. For example, if viewTips is absent,
    // id is R.id.viewTips at the break, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup failure is reported as a NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
