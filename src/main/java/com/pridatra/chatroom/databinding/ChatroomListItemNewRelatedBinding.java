/*
 * Finds thirteen views by id under a ConstraintLayout root and keeps each as a public final field
 * next to the root. The views are a mix of text views, image views and custom view types. Either
 * inflate overload builds the tree from R.layout.chatroom_list_item_new_related and passes it to
 * bind, and bind can also wrap a tree inflated by other code. bind checks the views one at a time
 * in a fixed order and returns a binding only when every one is present; otherwise it throws,
 * naming the first absent id.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;

/**
 * Binding for layout chatroom_list_item_new_related: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListItemNewRelatedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIconTagText;

  @NonNull
  public final ShapeableImageView ivTagRight;

  @NonNull
  public final ChatDraweeView ivFlagCountry;

  @NonNull
  public final ChatRoomLevelView partyLevelView;

  @NonNull
  public final TextView tvPartyOpenTitle;

  @NonNull
  public final ImageView mIvTagIcon;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ChatDraweeView ivCover;

  @NonNull
  public final ChatDraweeView ivFrame;

  @NonNull
  public final TextView tvTotalNum;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the given references with no checks, so code that calls it directly skips the lookups
   * and null checks that bind performs.
   */
  public ChatroomListItemNewRelatedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvIconTagText, @NonNull ShapeableImageView ivTagRight, @NonNull ChatDraweeView ivFlagCountry, @NonNull ChatRoomLevelView partyLevelView, @NonNull TextView tvPartyOpenTitle, @NonNull ImageView mIvTagIcon, @NonNull ImageView ivLock, @NonNull ChatDraweeView ivCover, @NonNull ChatDraweeView ivFrame, @NonNull TextView tvTotalNum, @NonNull TextView tvNickName, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvIconTagText = tvIconTagText;
    this.ivTagRight = ivTagRight;
    this.ivFlagCountry = ivFlagCountry;
    this.partyLevelView = partyLevelView;
    this.tvPartyOpenTitle = tvPartyOpenTitle;
    this.mIvTagIcon = mIvTagIcon;
    this.ivLock = ivLock;
    this.ivCover = ivCover;
    this.ivFrame = ivFrame;
    this.tvTotalNum = tvTotalNum;
    this.tvNickName = tvNickName;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListItemNewRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is not attached; the
    // caller supplies both when it adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListItemNewRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so that inflate returns the inflated root rather than parent,
    // while a non-null parent still shapes its LayoutParams. attachToParent true then relies on
    // parent being non-null for addView.
    View root = inflater.inflate(R.layout.chatroom_list_item_new_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListItemNewRelatedBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup and read only after the labeled block is left, so at a
    // break it holds the id that failed. For example, if the first eleven views resolve and
    // ivAvatar does not, the message names ivAvatar.
    int id;
    missingId: {
      id = R.id.tvIconTagText;
      // findChildViewById takes its return type from the target variable. A view with this id that
      // is not a TextView therefore throws ClassCastException at this assignment instead of
      // counting as missing.
      TextView tvIconTagText = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTagText == null) {
        break missingId;
      }

      id = R.id.ivTagRight;
      ShapeableImageView ivTagRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTagRight == null) {
        break missingId;
      }

      id = R.id.ivFlagCountry;
      ChatDraweeView ivFlagCountry = ViewBindings.findChildViewById(rootView, id);
      if (ivFlagCountry == null) {
        break missingId;
      }

      id = R.id.partyLevelView;
      ChatRoomLevelView partyLevelView = ViewBindings.findChildViewById(rootView, id);
      if (partyLevelView == null) {
        break missingId;
      }

      id = R.id.tvPartyOpenTitle;
      TextView tvPartyOpenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPartyOpenTitle == null) {
        break missingId;
      }

      id = R.id.mIvTagIcon;
      ImageView mIvTagIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvTagIcon == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ChatDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivFrame;
      ChatDraweeView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.tvTotalNum;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChatroomListItemNewRelatedBinding((ConstraintLayout) rootView, tvIconTagText, ivTagRight, ivFlagCountry, partyLevelView, tvPartyOpenTitle, mIvTagIcon, ivLock, ivCover, ivFrame, tvTotalNum, tvNickName, ivAvatar, tvTitle);
    }
    // getResourceName yields a name of the form package:id/entry, so the message reads like
    // Missing required view with ID: package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
