/*
 * Finds eight views by id under a ConstraintLayout root, from the position and tvNickname text
 * views to the badge and ChatRoomFamilyTagView, and keeps each in a public final field. inflate
 * builds the tree from R.layout.chatroom_list_mic_waiting_user_for_user_item and passes it to
 * bind, which also accepts a tree inflated elsewhere. bind returns only once all eight are found;
 * otherwise it throws for the first one that is absent.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomFamilyTagView;
import com.pridatra.tribe.api.view.TribeBadgeView;

/**
 * Binding for layout chatroom_list_mic_waiting_user_for_user_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListMicWaitingUserForUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView position;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final ChatDraweeView avatar;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final ChatRoomFamilyTagView familyTagView;

  /**
   * Takes the references as given; the non-null guarantee for each field comes from bind, not from
   * this constructor.
   */
  public ChatroomListMicWaitingUserForUserItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView position, @NonNull TextView tvNickname, @NonNull GenderView genderView, @NonNull ChatDraweeView avatar, @NonNull WealthLevelView wealthLevelView, @NonNull CharmLevelView charmLevelView, @NonNull TribeBadgeView tribeBadgeView, @NonNull ChatRoomFamilyTagView familyTagView) {
    this.rootView = rootView;
    this.position = position;
    this.tvNickname = tvNickname;
    this.genderView = genderView;
    this.avatar = avatar;
    this.wealthLevelView = wealthLevelView;
    this.charmLevelView = charmLevelView;
    this.tribeBadgeView = tribeBadgeView;
    this.familyTagView = familyTagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListMicWaitingUserForUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListMicWaitingUserForUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value as the inflated root rather than parent, with parent
    // still setting LayoutParams. addView attaches afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_list_mic_waiting_user_for_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListMicWaitingUserForUserItemBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read only once the block is left by a break, so it names
    // the failed lookup. For example, if position resolves but tvNickname does not, the message
    // names tvNickname.
    int id;
    missingId: {
      id = R.id.position;
      // Checked first, so when several views are missing the exception reports position.
      TextView position = ViewBindings.findChildViewById(rootView, id);
      if (position == null) {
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
      // A view with this id whose class is not ChatDraweeView throws ClassCastException on
      // assignment instead of reaching the null check.
      ChatDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.tribeBadgeView;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.familyTagView;
      ChatRoomFamilyTagView familyTagView = ViewBindings.findChildViewById(rootView, id);
      if (familyTagView == null) {
        break missingId;
      }

      // Runs only after all eight checks pass; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ChatroomListMicWaitingUserForUserItemBinding((ConstraintLayout) rootView, position, tvNickname, genderView, avatar, wealthLevelView, charmLevelView, tribeBadgeView, familyTagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
