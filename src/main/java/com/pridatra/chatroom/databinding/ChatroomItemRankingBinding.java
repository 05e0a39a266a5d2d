/*
 * Gives typed access to the eleven named children of the chatroom_item_ranking layout under its
 * ConstraintLayout root. Inflation goes through the three-argument inflate, which adds the root to
 * a parent only when asked and then calls bind. bind checks the children one by one in declaration
 * order, stops at the first id it cannot find, and throws a NullPointerException carrying that
 * id's resource name. Only a full match reaches the constructor, so callers can use every field
 * without null checks.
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
import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomBrightNameView;
import com.pridatra.chatroom.view.ChatRoomFamilyTagView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

/**
 * Binding for layout chatroom_item_ranking: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemRankingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final ChatRoomBrightNameView tvNickName;

  @NonNull
  public final ImageView ivBrightId;

  @NonNull
  public final View vipView;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ChatRoomFamilyTagView familyTagView;

  @NonNull
  public final TribeTalentStarView talentStarView;

  /**
   * Plain assignment of all twelve references; nothing here verifies them, so views handed in
   * directly bypass the presence checks bind performs.
   */
  public ChatroomItemRankingBinding(@NonNull ConstraintLayout rootView, @NonNull TribeBadgeView tribeBadgeView, @NonNull WealthLevelView wealthLevelView, @NonNull CharmLevelView charmLevelView, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvRank, @NonNull ChatRoomBrightNameView tvNickName, @NonNull ImageView ivBrightId, @NonNull View vipView, @NonNull TextView tvValue, @NonNull ChatRoomFamilyTagView familyTagView, @NonNull TribeTalentStarView talentStarView) {
    this.rootView = rootView;
    this.tribeBadgeView = tribeBadgeView;
    this.wealthLevelView = wealthLevelView;
    this.charmLevelView = charmLevelView;
    this.ivAvatar = ivAvatar;
    this.tvRank = tvRank;
    this.tvNickName = tvNickName;
    this.ivBrightId = ivBrightId;
    this.vipView = vipView;
    this.tvValue = tvValue;
    this.familyTagView = familyTagView;
    this.talentStarView = talentStarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemRankingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; the root joins it in the next step.
    // Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.chatroom_item_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemRankingBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup and read only after a break, which ties the error
    // message to the lookup that failed. If the first five views resolve and tvNickName does not,
    // id is R.id.tvNickName when control leaves the block.
    int id;
    missingId: {
      id = R.id.tribeBadgeView;
      // findChildViewById is generic, so the compiler inserts a cast to TribeBadgeView here. A
      // view with this id but a different class raises ClassCastException instead of taking the
      // missing-view path.
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.wealthLevelView;
      WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelView == null) {
        break missingId;
      }

      id = R.id.charmLevelView;
      CharmLevelView charmLevelView = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      ChatRoomBrightNameView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.ivBrightId;
      ImageView ivBrightId = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightId == null) {
        break missingId;
      }

      id = R.id.vipView;
      // Typed as plain View, so any widget carrying this id passes the check.
      View vipView = ViewBindings.findChildViewById(rootView, id);
      if (vipView == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.familyTagView;
      ChatRoomFamilyTagView familyTagView = ViewBindings.findChildViewById(rootView, id);
      if (familyTagView == null) {
        break missingId;
      }

      id = R.id.talentStarView;
      TribeTalentStarView talentStarView = ViewBindings.findChildViewById(rootView, id);
      if (talentStarView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast fails if the layout's top
      // element is not a ConstraintLayout.
      return new ChatroomItemRankingBinding((ConstraintLayout) rootView, tribeBadgeView, wealthLevelView, charmLevelView, ivAvatar, tvRank, tvNickName, ivBrightId, vipView, tvValue, familyTagView, talentStarView);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tvValue yields
    // a message ending in id/tvValue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
