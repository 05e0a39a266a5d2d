/*
 * Binds a ranking row whose layout is inflated straight into a caller-supplied parent, so the
 * binding's root is that parent and not a view of its own. It holds ten child views: charm and
 * wealth level views, an avatar, a tribe badge and talent star, an icon and four text views.
 * inflate adds the layout's content to the parent and then calls bind on the parent. bind looks up
 * each child in a fixed order and constructs the binding only once all ten are found.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.CharmLevelView;
import com.hb.lib.base.widget.ChatAvatarView;
import com.hb.lib.base.widget.WealthLevelView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.tribe.api.view.TribeBadgeView;
import com.pridatra.tribe.api.view.TribeTalentStarView;

public final class ChatroomMyRankingViewBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, not a view created by the inflation.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CharmLevelView charmLevelView;

  @NonNull
  public final DynamicTextView primaryText;

  @NonNull
  public final ChatAvatarView avatarView;

  @NonNull
  public final TribeBadgeView badgeView;

  @NonNull
  public final DynamicTextView secondaryText;

  @NonNull
  public final DynamicTextView tertiaryText;

  @NonNull
  public final DynamicTextView quaternaryText;

  @NonNull
  public final TribeTalentStarView talentStarView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final WealthLevelView wealthLevelView;

  public ChatroomMyRankingViewBinding(@NonNull View rootView,
      @NonNull CharmLevelView charmLevelView, @NonNull DynamicTextView primaryText,
      @NonNull ChatAvatarView avatarView, @NonNull TribeBadgeView badgeView,
      @NonNull DynamicTextView secondaryText, @NonNull DynamicTextView tertiaryText,
      @NonNull DynamicTextView quaternaryText, @NonNull TribeTalentStarView talentStarView,
      @NonNull ImageView iconImage, @NonNull WealthLevelView wealthLevelView) {
    this.rootView = rootView;
    this.charmLevelView = charmLevelView;
    this.primaryText = primaryText;
    this.avatarView = avatarView;
    this.badgeView = badgeView;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.quaternaryText = quaternaryText;
    this.talentStarView = talentStarView;
    this.iconImage = iconImage;
    this.wealthLevelView = wealthLevelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMyRankingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is checked explicitly despite @NonNull, because the annotation is not enforced at run
    // time and the inflation below needs a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so nothing has to be added
    // afterwards.
    inflater.inflate(R.layout.t4, parent);
    // Binding against parent works because the inflated children now sit under it;
    // ViewBindings.findChildViewById searches the children of the view it is given, not that view
    // itself.
    return bind(parent);
  }

  @NonNull
  public static ChatroomMyRankingViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // Because lookups stop at the first null, only the earliest missing view is reported: if both
    // the avatar and the icon are missing, the avatar's id is the one named.
    missingId: {
      id = R.id.O;
      CharmLevelView charmLevelView = ViewBindings.findChildViewById(rootView, id);
      if (charmLevelView == null) {
        break missingId;
      }

      id = R.id.F0;
      DynamicTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.v2;
      ChatAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.We;
      TribeBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.Vg;
      DynamicTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.xh;
      DynamicTextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.Ki;
      DynamicTextView quaternaryText = ViewBindings.findChildViewById(rootView, id);
      if (quaternaryText == null) {
        break missingId;
      }

      id = R.id.Qk;
      TribeTalentStarView talentStarView = ViewBindings.findChildViewById(rootView, id);
      if (talentStarView == null) {
        break missingId;
      }

      id = R.id.Yk;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.cl;
      WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelView == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, so every field of the new binding is non-null.
      return new ChatroomMyRankingViewBinding(rootView, charmLevelView, primaryText, avatarView,
          badgeView, secondaryText, tertiaryText, quaternaryText, talentStarView, iconImage,
          wealthLevelView);
    }
    // id still holds the id that failed, since each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
