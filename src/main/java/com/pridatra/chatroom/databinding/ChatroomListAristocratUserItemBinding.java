/*
 * Binds a list row whose root is a ConstraintLayout to typed references for its avatar, level,
 * badge, tag and icon views. inflate builds the row and passes it to bind. bind resolves thirteen
 * required children one after another and throws on the first that is absent, then fetches four
 * more views with no check. The binding holds only final references set once in the constructor,
 * and does no work after bind returns.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.base.widget.GenderView;
import com.hb.lib.base.widget.WealthLevelView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomFamilyTagView;
import com.pridatra.chatroom.view.ChatRoomRoleView;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

public final class ChatroomListAristocratUserItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final AppCompatImageView iconImageFirst;

  @NonNull
  public final AppCompatImageView iconImageSecond;

  @NonNull
  public final AppCompatImageView iconImageThird;

  @NonNull
  public final DynamicTextView dynamicTextView;

  @NonNull
  public final AppCompatImageView iconImageFourth;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final TribeTalentStarView tribeTalentStarView;

  @NonNull
  public final ChatRoomFamilyTagView familyTagView;

  @NonNull
  public final ChatRoomRoleView roleView;

  @NonNull
  public final WealthLevelView wealthLevelView;

  /**
   * These three, like mIvAristocrat, come from unchecked findViewById calls in bind, so they hold
   * null when the inflated layout has no view with the matching id. Every other view field is
   * checked before construction.
   */
  @NonNull
  public final View partyMicStatus, mIvNewbie, more;

  /**
   * findViewById is generic, so its result is cast to ImageView where it is passed to the
   * constructor. A view of another class under that id throws ClassCastException there instead of
   * yielding null.
   */
  @NonNull
  public final android.widget.ImageView mIvAristocrat;

  /**
   * Only stores the given references. All lookup, checking and casting happens in bind, so code
   * that calls this constructor directly gets no validation.
   */
  public ChatroomListAristocratUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatAvatarView avatarView, @NonNull CharmLevelView charmLevelView,
      @NonNull GenderView genderView, @NonNull AppCompatImageView iconImageFirst,
      @NonNull AppCompatImageView iconImageSecond, @NonNull AppCompatImageView iconImageThird,
      @NonNull DynamicTextView dynamicTextView, @NonNull AppCompatImageView iconImageFourth,
      @NonNull TribeBadgeView tribeBadgeView,
      @NonNull TribeTalentStarView tribeTalentStarView,
      @NonNull ChatRoomFamilyTagView familyTagView, @NonNull ChatRoomRoleView roleView,
      @NonNull WealthLevelView wealthLevelView, @NonNull View partyMicStatus, @NonNull View mIvNewbie,
      @NonNull View more, @NonNull android.widget.ImageView mIvAristocrat) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.charmLevelView = charmLevelView;
    this.genderView = genderView;
    this.iconImageFirst = iconImageFirst;
    this.iconImageSecond = iconImageSecond;
    this.iconImageThird = iconImageThird;
    this.dynamicTextView = dynamicTextView;
    this.iconImageFourth = iconImageFourth;
    this.tribeBadgeView = tribeBadgeView;
    this.tribeTalentStarView = tribeTalentStarView;
    this.familyTagView = familyTagView;
    this.roleView = roleView;
    this.wealthLevelView = wealthLevelView;
    this.partyMicStatus = partyMicStatus; this.mIvNewbie = mIvNewbie; this.more = more; this.mIvAristocrat = mIvAristocrat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListAristocratUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListAristocratUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so bind receives its own root. When attachToParent is true,
    // it is then added as the parent's last child.
    View root = inflater.inflate(R.layout.b3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListAristocratUserItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one exit. break leaves id set to the id that was
    // not found, and the code after the block turns it into an exception. Reaching the return
    // means all thirteen checked views exist.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only the first absent view
      // is reported. For example, with both the gender and wealth views missing, the message names
      // the gender view's id. ViewBindings.findChildViewById searches the root's descendants, not
      // the root itself.
      id = R.id.e;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.O;
      CharmLevelView charmLevelView = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelView == null) {
        break missingId;
      }

      id = R.id.J1;
      GenderView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.X7;
      AppCompatImageView iconImageFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconImageFirst == null) {
        break missingId;
      }

      id = R.id.R8;
      AppCompatImageView iconImageSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconImageSecond == null) {
        break missingId;
      }

      id = R.id.wc;
      AppCompatImageView iconImageThird = ViewBindings.findChildViewById(rootView, id);
      if (iconImageThird == null) {
        break missingId;
      }

      id = R.id.Jc;
      DynamicTextView dynamicTextView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicTextView == null) {
        break missingId;
      }

      id = R.id.Yc;
      AppCompatImageView iconImageFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconImageFourth == null) {
        break missingId;
      }

      id = R.id.We;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.Xe;
      TribeTalentStarView tribeTalentStarView = ViewBindings.findChildViewById(rootView, id);
      if (tribeTalentStarView == null) {
        break missingId;
      }

      id = R.id.Rf;
      ChatRoomFamilyTagView familyTagView = ViewBindings.findChildViewById(rootView, id);
      if (familyTagView == null) {
        break missingId;
      }

      id = R.id.Ck;
      ChatRoomRoleView roleView = ViewBindings.findChildViewById(rootView, id);
      if (roleView == null) {
        break missingId;
      }

      id = R.id.cl;
      WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelView == null) {
        break missingId;
      }

      // The last four arguments skip the null check used above. A layout lacking any of those ids
      // still binds, and the matching field holds null.
      return new ChatroomListAristocratUserItemBinding((ConstraintLayout) rootView, avatarView,
          charmLevelView, genderView, iconImageFirst, iconImageSecond, iconImageThird,
          dynamicTextView, iconImageFourth, tribeBadgeView, tribeTalentStarView, familyTagView,
          roleView, wealthLevelView, rootView.findViewById(R.id.partyMicStatus), rootView.findViewById(R.id.mIvNewbie),
          rootView.findViewById(R.id.more), rootView.findViewById(R.id.mIvAristocrat));
    }
    // getResourceName gives the id's full package:type/entry name, so the message identifies the
    // view by name and not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
