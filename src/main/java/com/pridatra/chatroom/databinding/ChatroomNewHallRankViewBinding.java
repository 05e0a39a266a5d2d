/*
 * Binds a three-row ranking layout inflated into a parent container, where each row has three user
 * avatars, a name text and a framed image, for fifteen child views in all. inflate merges the
 * layout into the parent and binds against the parent, so the binding's root is the caller's
 * container. bind resolves the top row first, then the middle, then the bottom. It builds the
 * binding only if all fifteen views are found, and otherwise throws naming the first id that is
 * absent.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.UserAvatarView;

public final class ChatroomNewHallRankViewBinding implements ViewBinding {
  /**
   * The parent the layout was inflated into, not a view created by the inflation.
   */
  @NonNull
  public final View rootView;

  /**
   * First of the top row's three avatars; each row follows the same pattern of three avatars, a
   * name text and a frame image.
   */
  @NonNull
  public final UserAvatarView topAvatarOne;

  @NonNull
  public final UserAvatarView topAvatarTwo;

  @NonNull
  public final UserAvatarView topAvatarThree;

  @NonNull
  public final DynamicTextView topNameText;

  @NonNull
  public final ShapeableImageView topFrameImage;

  @NonNull
  public final UserAvatarView middleAvatarOne;

  @NonNull
  public final UserAvatarView middleAvatarTwo;

  @NonNull
  public final UserAvatarView middleAvatarThree;

  @NonNull
  public final DynamicTextView middleNameText;

  @NonNull
  public final ShapeableImageView middleFrameImage;

  @NonNull
  public final UserAvatarView bottomAvatarOne;

  @NonNull
  public final UserAvatarView bottomAvatarTwo;

  @NonNull
  public final UserAvatarView bottomAvatarThree;

  @NonNull
  public final DynamicTextView bottomNameText;

  @NonNull
  public final ShapeableImageView bottomFrameImage;

  /**
   * Parameters follow the top, middle, bottom grouping that bind passes them in; swapping two
   * arguments of the same type would still compile but would bind the wrong views.
   */
  public ChatroomNewHallRankViewBinding(@NonNull View rootView,
      @NonNull UserAvatarView topAvatarOne, @NonNull UserAvatarView topAvatarTwo,
      @NonNull UserAvatarView topAvatarThree, @NonNull DynamicTextView topNameText,
      @NonNull ShapeableImageView topFrameImage, @NonNull UserAvatarView middleAvatarOne,
      @NonNull UserAvatarView middleAvatarTwo, @NonNull UserAvatarView middleAvatarThree,
      @NonNull DynamicTextView middleNameText, @NonNull ShapeableImageView middleFrameImage,
      @NonNull UserAvatarView bottomAvatarOne, @NonNull UserAvatarView bottomAvatarTwo,
      @NonNull UserAvatarView bottomAvatarThree, @NonNull DynamicTextView bottomNameText,
      @NonNull ShapeableImageView bottomFrameImage) {
    this.rootView = rootView;
    this.topAvatarOne = topAvatarOne;
    this.topAvatarTwo = topAvatarTwo;
    this.topAvatarThree = topAvatarThree;
    this.topNameText = topNameText;
    this.topFrameImage = topFrameImage;
    this.middleAvatarOne = middleAvatarOne;
    this.middleAvatarTwo = middleAvatarTwo;
    this.middleAvatarThree = middleAvatarThree;
    this.middleNameText = middleNameText;
    this.middleFrameImage = middleFrameImage;
    this.bottomAvatarOne = bottomAvatarOne;
    this.bottomAvatarTwo = bottomAvatarTwo;
    this.bottomAvatarThree = bottomAvatarThree;
    this.bottomNameText = bottomNameText;
    this.bottomFrameImage = bottomFrameImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomNewHallRankViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Parent is checked explicitly because @NonNull is not enforced at run time and the inflation
    // below needs a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent, so nothing has to be added
    // afterwards.
    inflater.inflate(R.layout.w4, parent);
    // Binding against parent works because the inflated children now sit under it and
    // findChildViewById searches a view's children.
    return bind(parent);
  }

  @NonNull
  public static ChatroomNewHallRankViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // Lookups stop at the first null: if the middle row's name text and the whole bottom row are
    // missing, the top row and the middle avatars are found first, and the exception names the
    // middle name text's id.
    missingId: {
      id = R.id.Ae;
      UserAvatarView topAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (topAvatarOne == null) {
        break missingId;
      }

      id = R.id.Be;
      UserAvatarView topAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (topAvatarTwo == null) {
        break missingId;
      }

      id = R.id.Ce;
      UserAvatarView topAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (topAvatarThree == null) {
        break missingId;
      }

      id = R.id.De;
      DynamicTextView topNameText = ViewBindings.findChildViewById(rootView, id);
      if (topNameText == null) {
        break missingId;
      }

      id = R.id.Ee;
      ShapeableImageView topFrameImage = ViewBindings.findChildViewById(rootView, id);
      if (topFrameImage == null) {
        break missingId;
      }

      id = R.id.Ge;
      UserAvatarView middleAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (middleAvatarOne == null) {
        break missingId;
      }

      id = R.id.He;
      UserAvatarView middleAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (middleAvatarTwo == null) {
        break missingId;
      }

      id = R.id.Ie;
      UserAvatarView middleAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (middleAvatarThree == null) {
        break missingId;
      }

      id = R.id.Je;
      DynamicTextView middleNameText = ViewBindings.findChildViewById(rootView, id);
      if (middleNameText == null) {
        break missingId;
      }

      id = R.id.Ke;
      ShapeableImageView middleFrameImage = ViewBindings.findChildViewById(rootView, id);
      if (middleFrameImage == null) {
        break missingId;
      }

      id = R.id.Ne;
      UserAvatarView bottomAvatarOne = ViewBindings.findChildViewById(rootView, id);
      if (bottomAvatarOne == null) {
        break missingId;
      }

      id = R.id.Oe;
      UserAvatarView bottomAvatarTwo = ViewBindings.findChildViewById(rootView, id);
      if (bottomAvatarTwo == null) {
        break missingId;
      }

      id = R.id.Pe;
      UserAvatarView bottomAvatarThree = ViewBindings.findChildViewById(rootView, id);
      if (bottomAvatarThree == null) {
        break missingId;
      }

      id = R.id.Qe;
      DynamicTextView bottomNameText = ViewBindings.findChildViewById(rootView, id);
      if (bottomNameText == null) {
        break missingId;
      }

      id = R.id.Re;
      ShapeableImageView bottomFrameImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrameImage == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed, so every field of the new binding is
      // non-null.
      return new ChatroomNewHallRankViewBinding(rootView, topAvatarOne, topAvatarTwo,
          topAvatarThree, topNameText, topFrameImage, middleAvatarOne, middleAvatarTwo,
          middleAvatarThree, middleNameText, middleFrameImage, bottomAvatarOne, bottomAvatarTwo,
          bottomAvatarThree, bottomNameText, bottomFrameImage);
    }
    // id still holds the id that failed, since each step assigns it before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
