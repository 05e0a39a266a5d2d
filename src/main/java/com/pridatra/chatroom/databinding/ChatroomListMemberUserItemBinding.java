/*
 * Finds twelve views by id under a ConstraintLayout root and keeps each in a public final field,
 * from tribeBadgeView and avatar through roleView and mIvNewbie. inflate builds the tree from
 * R.layout.h3 and passes it to bind, which also accepts a tree inflated elsewhere. bind returns a
 * binding only when all twelve lookups succeed; the first miss ends it with a NullPointerException
 * naming that id.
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
import com.pridatra.chatroom.view.ChatRoomRoleView;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.R;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

/**
 * Binding for layout h3: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListMemberUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final TribeTalentStarView talentStarView;

  /**
   * Declared as plain View, so whatever view class carries this id binds without a type mismatch.
   */
  @NonNull
  public final View partyMicStatus;

  @NonNull
  public final View more;

  @NonNull
  public final ImageView mIvAdmin;

  @NonNull
  public final ChatRoomRoleView roleView;

  @NonNull
  public final ImageView mIvNewbie;

  /**
   * Assigns the references without checking them, so direct callers skip the guarantees that bind
   * gives.
   */
  public ChatroomListMemberUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull TribeBadgeView tribeBadgeView, @NonNull ImageView avatar, @NonNull TextView nickname, @NonNull GenderView genderView, @NonNull WealthLevelView wealthLevelView, @NonNull CharmLevelView charmLevelView, @NonNull TribeTalentStarView talentStarView, @NonNull View partyMicStatus, @NonNull View more, @NonNull ImageView mIvAdmin, @NonNull ChatRoomRoleView roleView, @NonNull ImageView mIvNewbie) {
    this.rootView = rootView;
    this.tribeBadgeView = tribeBadgeView;
    this.avatar = avatar;
    this.nickname = nickname;
    this.genderView = genderView;
    this.wealthLevelView = wealthLevelView;
    this.charmLevelView = charmLevelView;
    this.talentStarView = talentStarView;
    this.partyMicStatus = partyMicStatus;
    this.more = more;
    this.mIvAdmin = mIvAdmin;
    this.roleView = roleView;
    this.mIvNewbie = mIvNewbie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListMemberUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent: the root is not attached and gets no LayoutParams from a container until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListMemberUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root instead of parent, and parent still
    // supplies LayoutParams. addView attaches the root only on request, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.h3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListMemberUserItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup and read only after a break, so it identifies the
    // failing view. For example, with tribeBadgeView through talentStarView found but
    // partyMicStatus absent, the message names partyMicStatus.
    int id;
    missingId: {
      id = R.id.tribeBadgeView;
      // Checked first, so when several views are absent the exception names tribeBadgeView.
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The lookup's result type comes from the variable, so a view with this id that is not an
      // ImageView throws ClassCastException at this assignment.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.genderView;
      GenderView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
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

      id = R.id.talentStarView;
      TribeTalentStarView talentStarView = ViewBindings.findChildViewById(rootView, id);
      if (talentStarView == null) {
        break missingId;
      }

      id = R.id.partyMicStatus;
      View partyMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (partyMicStatus == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.mIvAdmin;
      ImageView mIvAdmin = ViewBindings.findChildViewById(rootView, id);
      if (mIvAdmin == null) {
        break missingId;
      }

      id = R.id.roleView;
      ChatRoomRoleView roleView = ViewBindings.findChildViewById(rootView, id);
      if (roleView == null) {
        break missingId;
      }

      id = R.id.mIvNewbie;
      ImageView mIvNewbie = ViewBindings.findChildViewById(rootView, id);
      if (mIvNewbie == null) {
        break missingId;
      }

      // Runs only after all twelve checks pass; a root that is not a ConstraintLayout throws
      // ClassCastException at the cast.
      return new ChatroomListMemberUserItemBinding((ConstraintLayout) rootView, tribeBadgeView, avatar, nickname, genderView, wealthLevelView, charmLevelView, talentStarView, partyMicStatus, more, mIvAdmin, roleView, mIvNewbie);
    }
    // getResourceName returns package:id/entry, giving a message such as Missing required view
    // with ID: package:id/mIvNewbie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
