/*
 * Provides typed references to fourteen children of the chatroom_join_main_item_holder layout
 * under its ConstraintLayout root. The inflate overloads inflate the layout unattached, add it to
 * a parent when asked, and then call bind. bind walks the children in declaration order and throws
 * a NullPointerException naming the first id not found. It builds the binding only once every
 * lookup has succeeded, so callers get either a complete set of non-null fields or an exception.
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
import com.airbnb.lottie.LottieAnimationView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;
import com.pridatra.tribe.api.view.TribeBadgeView;

/**
 * Binding for layout chatroom_join_main_item_holder: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomJoinMainItemHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Shares its name with the static bind method; Java keeps fields and methods in separate
   * namespaces, so the two do not clash.
   */
  @NonNull
  public final View bind;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView partyTypeImageView;

  @NonNull
  public final View mainBgView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView partyCover;

  @NonNull
  public final TextView tvPartyType;

  @NonNull
  public final TextView tvPartyPlayType;

  @NonNull
  public final ImageView ivPartyPlayType;

  @NonNull
  public final TextView onlineCountView;

  @NonNull
  public final LottieAnimationView onlineView;

  @NonNull
  public final ChatRoomLevelView partyLevelView;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final TextView noticeView;

  /**
   * Assigns all fifteen references unchecked; bind is the route that confirms each view exists
   * first.
   */
  public ChatroomJoinMainItemHolderBinding(@NonNull ConstraintLayout rootView, @NonNull View bind, @NonNull ImageView ivMore, @NonNull ImageView partyTypeImageView, @NonNull View mainBgView, @NonNull TextView titleView, @NonNull ImageView partyCover, @NonNull TextView tvPartyType, @NonNull TextView tvPartyPlayType, @NonNull ImageView ivPartyPlayType, @NonNull TextView onlineCountView, @NonNull LottieAnimationView onlineView, @NonNull ChatRoomLevelView partyLevelView, @NonNull TribeBadgeView tribeBadgeView, @NonNull TextView noticeView) {
    this.rootView = rootView;
    this.bind = bind;
    this.ivMore = ivMore;
    this.partyTypeImageView = partyTypeImageView;
    this.mainBgView = mainBgView;
    this.titleView = titleView;
    this.partyCover = partyCover;
    this.tvPartyType = tvPartyType;
    this.tvPartyPlayType = tvPartyPlayType;
    this.ivPartyPlayType = ivPartyPlayType;
    this.onlineCountView = onlineCountView;
    this.onlineView = onlineView;
    this.partyLevelView = partyLevelView;
    this.tribeBadgeView = tribeBadgeView;
    this.noticeView = noticeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomJoinMainItemHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomJoinMainItemHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true. In that
    // case parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.chatroom_join_main_item_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomJoinMainItemHolderBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the thrown message points at the right view. If the first
    // six lookups succeed and tvPartyType is absent, id is R.id.tvPartyType, and the six views
    // already found are dropped.
    int id;
    missingId: {
      id = R.id.bind;
      // This local named bind sits inside the method of the same name without conflict, since
      // local variables and methods are resolved separately.
      View bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.ivMore;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.partyTypeImageView;
      ImageView partyTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (partyTypeImageView == null) {
        break missingId;
      }

      id = R.id.mainBgView;
      // Declared as plain View, so any widget type with this id passes.
      View mainBgView = ViewBindings.findChildViewById(rootView, id);
      if (mainBgView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.partyCover;
      ImageView partyCover = ViewBindings.findChildViewById(rootView, id);
      if (partyCover == null) {
        break missingId;
      }

      id = R.id.tvPartyType;
      TextView tvPartyType = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyType == null) {
        break missingId;
      }

      id = R.id.tvPartyPlayType;
      TextView tvPartyPlayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyPlayType == null) {
        break missingId;
      }

      id = R.id.ivPartyPlayType;
      ImageView ivPartyPlayType = ViewBindings.findChildViewById(rootView, id);
      if (ivPartyPlayType == null) {
        break missingId;
      }

      id = R.id.onlineCountView;
      TextView onlineCountView = ViewBindings.findChildViewById(rootView, id);
      if (onlineCountView == null) {
        break missingId;
      }

      id = R.id.onlineView;
      // The generic result is cast to LottieAnimationView on assignment. A different view class
      // under this id throws ClassCastException rather than breaking out.
      LottieAnimationView onlineView = ViewBindings.findChildViewById(rootView, id);
      if (onlineView == null) {
        break missingId;
      }

      id = R.id.partyLevelView;
      ChatRoomLevelView partyLevelView = ViewBindings.findChildViewById(rootView, id);
      if (partyLevelView == null) {
        break missingId;
      }

      id = R.id.tribeBadgeView;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.noticeView;
      TextView noticeView = ViewBindings.findChildViewById(rootView, id);
      if (noticeView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root cast throws if the layout's top
      // element is not a ConstraintLayout.
      return new ChatroomJoinMainItemHolderBinding((ConstraintLayout) rootView, bind, ivMore, partyTypeImageView, mainBgView, titleView, partyCover, tvPartyType, tvPartyPlayType, ivPartyPlayType, onlineCountView, onlineView, partyLevelView, tribeBadgeView, noticeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
