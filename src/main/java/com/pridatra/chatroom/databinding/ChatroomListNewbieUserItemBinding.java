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
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.ui.room.msg.holder.ChatRoomMsgPopularViewHolder;
import com.pridatra.chatroom.view.ChatRoomFamilyTagView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

/**
 * Binding for layout chatroom_list_newbie_user_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListNewbieUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final ChatRoomMsgPopularViewHolder avatar;

  @NonNull
  public final View partyMicStatus;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final ChatRoomFamilyTagView familyTagView;

  @NonNull
  public final TribeTalentStarView talentStarView;

  @NonNull
  public final View memberRoleView;

  @NonNull
  public final ImageView mIvNewbie;

  public ChatroomListNewbieUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull TribeBadgeView tribeBadgeView, @NonNull TextView tvNickname, @NonNull GenderView genderView, @NonNull ChatRoomMsgPopularViewHolder avatar, @NonNull View partyMicStatus, @NonNull WealthLevelView wealthLevelView, @NonNull CharmLevelView charmLevelView, @NonNull ChatRoomFamilyTagView familyTagView, @NonNull TribeTalentStarView talentStarView, @NonNull View memberRoleView, @NonNull ImageView mIvNewbie) {
    this.rootView = rootView;
    this.tribeBadgeView = tribeBadgeView;
    this.tvNickname = tvNickname;
    this.genderView = genderView;
    this.avatar = avatar;
    this.partyMicStatus = partyMicStatus;
    this.wealthLevelView = wealthLevelView;
    this.charmLevelView = charmLevelView;
    this.familyTagView = familyTagView;
    this.talentStarView = talentStarView;
    this.memberRoleView = memberRoleView;
    this.mIvNewbie = mIvNewbie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListNewbieUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListNewbieUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_list_newbie_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListNewbieUserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tribeBadgeView;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.genderView;
      GenderView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ChatRoomMsgPopularViewHolder avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.partyMicStatus;
      View partyMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (partyMicStatus == null) {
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

      id = R.id.memberRoleView;
      View memberRoleView = ViewBindings.findChildViewById(rootView, id);
      if (memberRoleView == null) {
        break missingId;
      }

      id = R.id.mIvNewbie;
      ImageView mIvNewbie = ViewBindings.findChildViewById(rootView, id);
      if (mIvNewbie == null) {
        break missingId;
      }

      return new ChatroomListNewbieUserItemBinding((ConstraintLayout) rootView, tribeBadgeView, tvNickname, genderView, avatar, partyMicStatus, wealthLevelView, charmLevelView, familyTagView, talentStarView, memberRoleView, mIvNewbie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
