/*
 * Binds a hall room card layout that is inflated into a parent container. It holds nineteen child
 * views looked up by id, plus eleven alias fields that point at the same view objects under the
 * names the hall's room card uses. inflate merges the layout into the parent and binds against the
 * parent, while bindViews binds a view whose layout is already inside it. Either way bind resolves
 * every child in a fixed order and throws on the first missing one, so the constructor only ever
 * sees non-null views and every alias equals its source field.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import android.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.internal.FlowLayout;
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.ChatRoomCategoryView;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;
import com.pridatra.tribe.api.view.TribeBadgeView;

import hb.download.proxy.HbResLottieView;

public final class ChatroomNewHallMainItemViewBinding implements ViewBinding {
  /**
   * The parent container the layout was inflated into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ChatRoomCategoryView categoryView;

  @NonNull
  public final DynamicTextView titleText;

  @NonNull
  public final ChatDraweeView avatarDraweeView;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final ShapeableImageView frameImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final Space spacer;

  @NonNull
  public final FlowLayout tagFlowLayout;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final HbResLottieView animationView;

  @NonNull
  public final ChatRoomLevelView levelView;

  @NonNull
  public final DynamicTextView countText;

  @NonNull
  public final ImageView decorImageOne;

  @NonNull
  public final ImageView decorImageTwo;

  @NonNull
  public final ImageView decorImageThree;

  @NonNull
  public final ImageView decorImageFour;

  @NonNull
  public final TribeBadgeView badgeView;

  @NonNull
  public final DynamicTextView footerText;

  /** The names the hall's room card (ChatRoomHallMainItemView) reads these views by. */
  @NonNull
  public final ChatRoomCategoryView categoryTagView;

  /**
   * Same object as avatarDraweeView; because the fields are final, changing which view one of them
   * holds means changing both assignments in the constructor.
   */
  @NonNull
  public final ChatDraweeView ivCountryFlag;

  @NonNull
  public final ShapeableImageView ivCoverImageView;

  /**
   * Same object as statusImage, not a separate view.
   */
  @NonNull
  public final ImageView mainPlayIcon;

  @NonNull
  public final Group officialRoomGroup;

  @NonNull
  public final HbResLottieView onlineView;

  /**
   * Same object as badgeImage.
   */
  @NonNull
  public final ImageView partyThemeTagView;

  /**
   * playIcon1 to playIcon3 alias decorImageOne to decorImageThree in order, and decorImageFour has
   * no alias.
   */
  @NonNull
  public final ImageView playIcon1;

  @NonNull
  public final ImageView playIcon2;

  @NonNull
  public final ImageView playIcon3;

  @NonNull
  public final ChatRoomLevelView partyLevelView;

  public ChatroomNewHallMainItemViewBinding(@NonNull View rootView,
      @NonNull ChatRoomCategoryView categoryView, @NonNull DynamicTextView titleText,
      @NonNull ChatDraweeView avatarDraweeView, @NonNull ShapeableImageView coverImage,
      @NonNull ShapeableImageView frameImage, @NonNull ImageView badgeImage, @NonNull Space spacer,
      @NonNull FlowLayout tagFlowLayout, @NonNull Group contentGroup,
      @NonNull ImageView statusImage, @NonNull HbResLottieView animationView,
      @NonNull ChatRoomLevelView levelView, @NonNull DynamicTextView countText,
      @NonNull ImageView decorImageOne, @NonNull ImageView decorImageTwo,
      @NonNull ImageView decorImageThree, @NonNull ImageView decorImageFour,
      @NonNull TribeBadgeView badgeView, @NonNull DynamicTextView footerText) {
    this.rootView = rootView;
    this.categoryView = categoryView;
    this.titleText = titleText;
    this.avatarDraweeView = avatarDraweeView;
    this.coverImage = coverImage;
    this.frameImage = frameImage;
    this.badgeImage = badgeImage;
    this.spacer = spacer;
    this.tagFlowLayout = tagFlowLayout;
    this.contentGroup = contentGroup;
    this.statusImage = statusImage;
    this.animationView = animationView;
    this.levelView = levelView;
    this.countText = countText;
    this.decorImageOne = decorImageOne;
    this.decorImageTwo = decorImageTwo;
    this.decorImageThree = decorImageThree;
    this.decorImageFour = decorImageFour;
    this.badgeView = badgeView;
    this.footerText = footerText;
    // Each alias is assigned from the matching parameter, so the pair shares one view; titleText,
    // frameImage, spacer, tagFlowLayout, countText, decorImageFour, badgeView and footerText have
    // no alias.
    this.categoryTagView = categoryView;
    this.ivCountryFlag = avatarDraweeView;
    this.ivCoverImageView = coverImage;
    this.mainPlayIcon = statusImage;
    this.officialRoomGroup = contentGroup;
    this.onlineView = animationView;
    this.partyThemeTagView = badgeImage;
    this.playIcon1 = decorImageOne;
    this.playIcon2 = decorImageTwo;
    this.playIcon3 = decorImageThree;
    this.partyLevelView = levelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomNewHallMainItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is checked explicitly because @NonNull is not enforced at run time and the inflation
    // below needs a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent rather than returning a
    // separate root to keep.
    inflater.inflate(R.layout.v4, parent);
    // Binds against parent, whose children are now the inflated views; findChildViewById searches
    // those children, not parent itself.
    return bind(parent);
  }

  @NonNull
  public static ChatroomNewHallMainItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // The order is fixed, so the reported id is the first missing one in this sequence; if both
    // the cover image and the footer text are absent, the cover image's id is named.
    missingId: {
      id = R.id.I;
      ChatRoomCategoryView categoryView = ViewBindings.findChildViewById(rootView, id);
      if (categoryView == null) {
        break missingId;
      }

      id = R.id.E0;
      DynamicTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.p3;
      ChatDraweeView avatarDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (avatarDraweeView == null) {
        break missingId;
      }

      id = R.id.r3;
      ShapeableImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.s3;
      ShapeableImageView frameImage = ViewBindings.findChildViewById(rootView, id);
      if (frameImage == null) {
        break missingId;
      }

      id = R.id.rc;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.sc;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.tc;
      FlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.Oc;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.Pc;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.Rc;
      HbResLottieView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.Xc;
      ChatRoomLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.Zc;
      DynamicTextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.ad;
      ImageView decorImageOne = ViewBindings.findChildViewById(rootView, id);
      if (decorImageOne == null) {
        break missingId;
      }

      id = R.id.id;
      ImageView decorImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (decorImageTwo == null) {
        break missingId;
      }

      id = R.id.jd;
      ImageView decorImageThree = ViewBindings.findChildViewById(rootView, id);
      if (decorImageThree == null) {
        break missingId;
      }

      id = R.id.kd;
      ImageView decorImageFour = ViewBindings.findChildViewById(rootView, id);
      if (decorImageFour == null) {
        break missingId;
      }

      // Uses the same id as the tribe badge lookup in the ranking row binding.
      id = R.id.We;
      TribeBadgeView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.kh;
      DynamicTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed, so every field and every alias of the new
      // binding is non-null.
      return new ChatroomNewHallMainItemViewBinding(rootView, categoryView, titleText,
          avatarDraweeView, coverImage, frameImage, badgeImage, spacer, tagFlowLayout, contentGroup,
          statusImage, animationView, levelView, countText, decorImageOne, decorImageTwo,
          decorImageThree, decorImageFour, badgeView, footerText);
    }
    // id still holds the id that failed, since each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The name the hall's room card binds by (its layout is already inflated into it). */
  @NonNull
  public static ChatroomNewHallMainItemViewBinding bindViews(@NonNull View rootView) {
    // Only delegates to bind, so the same lookups and the same exception on a missing view apply;
    // rootView must already contain the layout's children.
    return bind(rootView);
  }
}
