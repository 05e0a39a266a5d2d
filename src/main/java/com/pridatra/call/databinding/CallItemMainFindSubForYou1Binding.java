/*
 * Holds typed references to eighteen views under a LinearLayout root: text, image and tag views, a
 * FixLeakLottieView, four ChatDraweeView avatars, a ViewStub and several ImageViews. inflate
 * builds the tree and passes it to bind, and bind may also be given a root inflated elsewhere.
 * bind resolves the IDs in a fixed order and builds the binding only if every one is found;
 * otherwise it throws, naming the first absent ID. Fields are final, so a binding stays tied to
 * the tree it was built from.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.hb.lib.base.widget.BaseCertificationTagView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.FixLeakLottieView;
import com.hb.lib.base.widget.VipTagView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.call.R;

public final class CallItemMainFindSubForYou1Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView; if the view with this ID is not a TextView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tvDescLayout;

  @NonNull
  public final LinearLayout llMultiAvatarContainer;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final FrameLayout tagLayout;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ImageView ivBrightId;

  @NonNull
  public final BaseCertificationTagView certInfoView;

  @NonNull
  public final VipTagView vipTag;

  @NonNull
  public final TextView callDescriptionTV;

  @NonNull
  public final FixLeakLottieView ivChatLottieView;

  /**
   * The four multi-avatar views are separate fields, each looked up by its own ID, and all four
   * must exist in the tree for bind to succeed.
   */
  @NonNull
  public final ChatDraweeView multiAvatarViewFirst;

  @NonNull
  public final ChatDraweeView multiAvatarViewSecond;

  @NonNull
  public final ChatDraweeView multiAvatarViewThree;

  @NonNull
  public final ChatDraweeView multiAvatarViewFourth;

  /**
   * The field keeps the stub object itself. Inflating a ViewStub removes it from its parent, so a
   * second inflate on it throws IllegalStateException.
   */
  @NonNull
  public final ViewStub roomPagStub;

  @NonNull
  public final ImageView mIvInChatRoomBorder;

  @NonNull
  public final ImageView ivOnline;

  @NonNull
  public final ImageView ivChat;

  /**
   * Parameter order matches the field declarations and the call at the end of bind, so a new view
   * must be added in all three places.
   */
  public CallItemMainFindSubForYou1Binding(@NonNull LinearLayout rootView, @NonNull TextView tvDescLayout, @NonNull LinearLayout llMultiAvatarContainer, @NonNull ImageView imgAvatar, @NonNull FrameLayout tagLayout, @NonNull TextView tvNickName, @NonNull ImageView ivBrightId, @NonNull BaseCertificationTagView certInfoView, @NonNull VipTagView vipTag, @NonNull TextView callDescriptionTV, @NonNull FixLeakLottieView ivChatLottieView, @NonNull ChatDraweeView multiAvatarViewFirst, @NonNull ChatDraweeView multiAvatarViewSecond, @NonNull ChatDraweeView multiAvatarViewThree, @NonNull ChatDraweeView multiAvatarViewFourth, @NonNull ViewStub roomPagStub, @NonNull ImageView mIvInChatRoomBorder, @NonNull ImageView ivOnline, @NonNull ImageView ivChat) {
    this.rootView = rootView;
    this.tvDescLayout = tvDescLayout;
    this.llMultiAvatarContainer = llMultiAvatarContainer;
    this.imgAvatar = imgAvatar;
    this.tagLayout = tagLayout;
    this.tvNickName = tvNickName;
    this.ivBrightId = ivBrightId;
    this.certInfoView = certInfoView;
    this.vipTag = vipTag;
    this.callDescriptionTV = callDescriptionTV;
    this.ivChatLottieView = ivChatLottieView;
    this.multiAvatarViewFirst = multiAvatarViewFirst;
    this.multiAvatarViewSecond = multiAvatarViewSecond;
    this.multiAvatarViewThree = multiAvatarViewThree;
    this.multiAvatarViewFourth = multiAvatarViewFourth;
    this.roomPagStub = roomPagStub;
    this.mIvInChatRoomBorder = mIvInChatRoomBorder;
    this.ivOnline = ivOnline;
    this.ivChat = ivChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallItemMainFindSubForYou1Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params are not resolved against a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallItemMainFindSubForYou1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, which bind casts; with
    // true, the inflater would return parent.
    View root = inflater.inflate(R.layout.P, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallItemMainFindSubForYou1Binding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that failed.
    int id;
    missingId: {
      // Order decides which ID is reported. If both img_avatar and iv_chat are absent, the search
      // stops at img_avatar, the third lookup, and iv_chat is never checked.
      id = R.id.tv_desc_layout;
      TextView tvDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvDescLayout == null) {
        break missingId;
      }

      id = R.id.ll_multi_avatar_container;
      LinearLayout llMultiAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMultiAvatarContainer == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tag_layout;
      FrameLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.iv_bright_id;
      ImageView ivBrightId = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightId == null) {
        break missingId;
      }

      id = R.id.cert_info_view;
      BaseCertificationTagView certInfoView = ViewBindings.findChildViewById(rootView, id);
      if (certInfoView == null) {
        break missingId;
      }

      id = R.id.vip_tag;
      VipTagView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      id = R.id.call_description_t_v;
      TextView callDescriptionTV = ViewBindings.findChildViewById(rootView, id);
      if (callDescriptionTV == null) {
        break missingId;
      }

      id = R.id.iv_chat_lottie_view;
      FixLeakLottieView ivChatLottieView = ViewBindings.findChildViewById(rootView, id);
      if (ivChatLottieView == null) {
        break missingId;
      }

      id = R.id.multi_avatar_view_first;
      ChatDraweeView multiAvatarViewFirst = ViewBindings.findChildViewById(rootView, id);
      if (multiAvatarViewFirst == null) {
        break missingId;
      }

      id = R.id.multi_avatar_view_second;
      ChatDraweeView multiAvatarViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (multiAvatarViewSecond == null) {
        break missingId;
      }

      id = R.id.multi_avatar_view_three;
      ChatDraweeView multiAvatarViewThree = ViewBindings.findChildViewById(rootView, id);
      if (multiAvatarViewThree == null) {
        break missingId;
      }

      id = R.id.multi_avatar_view_fourth;
      ChatDraweeView multiAvatarViewFourth = ViewBindings.findChildViewById(rootView, id);
      if (multiAvatarViewFourth == null) {
        break missingId;
      }

      // Once the stub has been inflated it is no longer in the tree, so binding such a tree stops
      // here with room_pag_stub reported.
      id = R.id.room_pag_stub;
      ViewStub roomPagStub = ViewBindings.findChildViewById(rootView, id);
      if (roomPagStub == null) {
        break missingId;
      }

      id = R.id.m_iv_in_chat_room_border;
      ImageView mIvInChatRoomBorder = ViewBindings.findChildViewById(rootView, id);
      if (mIvInChatRoomBorder == null) {
        break missingId;
      }

      id = R.id.iv_online;
      ImageView ivOnline = ViewBindings.findChildViewById(rootView, id);
      if (ivOnline == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found their views.
      return new CallItemMainFindSubForYou1Binding((LinearLayout) rootView, tvDescLayout, llMultiAvatarContainer, imgAvatar, tagLayout, tvNickName, ivBrightId, certInfoView, vipTag, callDescriptionTV, ivChatLottieView, multiAvatarViewFirst, multiAvatarViewSecond, multiAvatarViewThree, multiAvatarViewFourth, roomPagStub, mIvInChatRoomBorder, ivOnline, ivChat);
    }
    // getResourceName gives the package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
