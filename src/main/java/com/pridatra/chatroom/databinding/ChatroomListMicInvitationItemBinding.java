/*
 * Finds ten views by id under a ConstraintLayout root and keeps each as a public final field,
 * including the tvAction and position text views and a ChatRoomFamilyTagView. inflate builds the
 * tree from R.layout.i3 and passes it to bind, which can also wrap a tree inflated by other code.
 * Lookups go in field order from tribeBadgeView to talentStarView, and the first one that returns
 * null stops binding with a NullPointerException.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomFamilyTagView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

/**
 * Binding for layout i3: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListMicInvitationItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final ChatDraweeView avatar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView position;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final ChatRoomFamilyTagView familyTagView;

  @NonNull
  public final TribeTalentStarView talentStarView;

  /**
   * Stores the references unchecked; only bind verifies that each one exists.
   */
  public ChatroomListMicInvitationItemBinding(@NonNull ConstraintLayout rootView, @NonNull TribeBadgeView tribeBadgeView, @NonNull TextView nickname, @NonNull GenderView genderView, @NonNull ChatDraweeView avatar, @NonNull TextView tvAction, @NonNull TextView position, @NonNull WealthLevelView wealthLevelView, @NonNull CharmLevelView charmLevelView, @NonNull ChatRoomFamilyTagView familyTagView, @NonNull TribeTalentStarView talentStarView) {
    this.rootView = rootView;
    this.tribeBadgeView = tribeBadgeView;
    this.nickname = nickname;
    this.genderView = genderView;
    this.avatar = avatar;
    this.tvAction = tvAction;
    this.position = position;
    this.wealthLevelView = wealthLevelView;
    this.charmLevelView = charmLevelView;
    this.familyTagView = familyTagView;
    this.talentStarView = talentStarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListMicInvitationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container LayoutParams until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListMicInvitationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps inflate returning the layout root, not parent, while parent still shapes
    // its LayoutParams. The addView below therefore needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.i3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListMicInvitationItemBinding bind(@NonNull View rootView) {
    // id records the last id tried and is read only after a break, so the exception always names
    // the lookup that failed. For example, if tribeBadgeView, nickname and genderView resolve but
    // avatar does not, the message names avatar and the later views are never looked up.
    int id;
    missingId: {
      id = R.id.tribeBadgeView;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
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

      id = R.id.avatar;
      // The lookup casts to the variable's type, so a view at this id that is not a ChatDraweeView
      // throws ClassCastException here rather than breaking out as missing.
      ChatDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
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

      // Reached only when all ten lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ChatroomListMicInvitationItemBinding((ConstraintLayout) rootView, tribeBadgeView, nickname, genderView, avatar, tvAction, position, wealthLevelView, charmLevelView, familyTagView, talentStarView);
    }
    // getResourceName gives package:id/entry, so the message reads like Missing required view with
    // ID: package:id/talentStarView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
