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
import com.pridatra.chatroom.R;

/**
 * Binding for layout n3: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListOnlineUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bind;

  @NonNull
  public final TextView position;

  @NonNull
  public final View badge;

  @NonNull
  public final View more;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View partyMicStatus;

  @NonNull
  public final CharmLevelView wealthLevel;

  @NonNull
  public final View charmLevel;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView contributionNum;

  @NonNull
  public final View familyTag;

  @NonNull
  public final View talentStar;

  @NonNull
  public final View memberRoleView;

  @NonNull
  public final ImageView mIvNewbie;

  public ChatroomListOnlineUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull View bind, @NonNull TextView position, @NonNull View badge, @NonNull View more, @NonNull TextView nickName, @NonNull GenderView genderView, @NonNull ImageView avatar, @NonNull View partyMicStatus, @NonNull CharmLevelView wealthLevel, @NonNull View charmLevel, @NonNull TextView tvValue, @NonNull TextView contributionNum, @NonNull View familyTag, @NonNull View talentStar, @NonNull View memberRoleView, @NonNull ImageView mIvNewbie) {
    this.rootView = rootView;
    this.bind = bind;
    this.position = position;
    this.badge = badge;
    this.more = more;
    this.nickName = nickName;
    this.genderView = genderView;
    this.avatar = avatar;
    this.partyMicStatus = partyMicStatus;
    this.wealthLevel = wealthLevel;
    this.charmLevel = charmLevel;
    this.tvValue = tvValue;
    this.contributionNum = contributionNum;
    this.familyTag = familyTag;
    this.talentStar = talentStar;
    this.memberRoleView = memberRoleView;
    this.mIvNewbie = mIvNewbie;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListOnlineUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListOnlineUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.n3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListOnlineUserItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bind;
      View bind = ViewBindings.findChildViewById(rootView, id);
      if (bind == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
        break missingId;
      }

      id = R.id.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.more;
      View more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.genderView;
      GenderView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.partyMicStatus;
      View partyMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (partyMicStatus == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      CharmLevelView wealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevel == null) {
        break missingId;
      }

      id = R.id.charmLevel;
      View charmLevel = ViewBindings.findChildViewById(rootView, id);
      if (charmLevel == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.contributionNum;
      TextView contributionNum = ViewBindings.findChildViewById(rootView, id);
      if (contributionNum == null) {
        break missingId;
      }

      id = R.id.familyTag;
      View familyTag = ViewBindings.findChildViewById(rootView, id);
      if (familyTag == null) {
        break missingId;
      }

      id = R.id.talentStar;
      View talentStar = ViewBindings.findChildViewById(rootView, id);
      if (talentStar == null) {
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

      return new ChatroomListOnlineUserItemBinding((ConstraintLayout) rootView, bind, position, badge, more, nickName, genderView, avatar, partyMicStatus, wealthLevel, charmLevel, tvValue, contributionNum, familyTag, talentStar, memberRoleView, mIvNewbie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
