/*
 * Wraps a sender-line block that is already inflated; there is no inflate path. It exposes the
 * name text, wealth level, role, title, VIP tag, bright id image, tribe badge and talent star
 * views. bind checks the eight children in a fixed order, from tvUserName to talentStarView, and
 * throws naming the first one absent. It builds the binding only when all eight are present. The
 * root LinearLayout is kept private, so callers reach it only through getRoot, while every child
 * view is a public final field.
 */
package com.pridatra.chatroom.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.VipTagView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.NewTitleView;
import com.pridatra.chatroom.view.ChatRoomRoleView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

/**
 * Binding of the room message rows' sender line (the layoutUserInfo block of chatroom_msg_text_item
 * and chatroom_msg_share_invite_item): name, wealth level, role, title, VIP tag, bright id, tribe
 * badge and talent star.
 */
public final class ChatroomMsgUserInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final ChatRoomRoleView roleView;

  @NonNull
  public final NewTitleView newTitleView;

  /** The same title view under the name the greeting rows read. */
  @NonNull
  public final NewTitleView titleView;

  @NonNull
  public final VipTagView viewVip;

  @NonNull
  public final ChatDraweeView ivBrightId;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final TribeTalentStarView talentStarView;

  private ChatroomMsgUserInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUserName,
      @NonNull WealthLevelView wealthLevelView, @NonNull ChatRoomRoleView roleView,
      @NonNull NewTitleView newTitleView, @NonNull VipTagView viewVip, @NonNull ChatDraweeView ivBrightId,
      @NonNull TribeBadgeView tribeBadgeView, @NonNull TribeTalentStarView talentStarView) {
    this.rootView = rootView;
    this.tvUserName = tvUserName;
    this.wealthLevelView = wealthLevelView;
    this.roleView = roleView;
    this.newTitleView = newTitleView;
    // titleView gets the same reference as newTitleView, so both fields always point to one
    // widget. Anything set through either name shows on that single title view.
    this.titleView = newTitleView;
    this.viewVip = viewVip;
    this.ivBrightId = ivBrightId;
    this.tribeBadgeView = tribeBadgeView;
    this.talentStarView = talentStarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgUserInfoLayoutBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was missing. For
    // example, if every view up to viewVip is found but ivBrightId is not, the exception reports
    // the ivBrightId resource name and the later lookups never run.
    int id;
    missingId: {
      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }
      id = R.id.wealthLevelView;
      WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelView == null) {
        break missingId;
      }
      id = R.id.roleView;
      ChatRoomRoleView roleView = ViewBindings.findChildViewById(rootView, id);
      if (roleView == null) {
        break missingId;
      }
      id = R.id.newTitleView;
      NewTitleView newTitleView = ViewBindings.findChildViewById(rootView, id);
      if (newTitleView == null) {
        break missingId;
      }
      id = R.id.viewVip;
      VipTagView viewVip = ViewBindings.findChildViewById(rootView, id);
      if (viewVip == null) {
        break missingId;
      }
      id = R.id.ivBrightId;
      ChatDraweeView ivBrightId = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightId == null) {
        break missingId;
      }
      id = R.id.tribeBadgeView;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }
      id = R.id.talentStarView;
      TribeTalentStarView talentStarView = ViewBindings.findChildViewById(rootView, id);
      if (talentStarView == null) {
        break missingId;
      }
      // The root must be a LinearLayout, to match the private field's type; any other root type
      // fails the cast with a ClassCastException.
      return new ChatroomMsgUserInfoLayoutBinding((LinearLayout) rootView, tvUserName, wealthLevelView,
          roleView, newTitleView, viewVip, ivBrightId, tribeBadgeView, talentStarView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // points at the layout entry rather than at a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
