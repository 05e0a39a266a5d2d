/*
 * Holds typed references to the views of the message_koc_broadcast_right_item layout so callers
 * reach them without repeated lookups. Either inflate overload builds the layout and hands the new
 * root to bind. bind looks up eight child views by id in a fixed order and stops at the first one
 * that is absent, reporting it by resource name. If all eight are found, it wraps them with the
 * root cast to ConstraintLayout. Every field is final, so an instance keeps the same view objects
 * for its whole life.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.message.R;
import com.pridatra.message.widget.MessageUserInfoView;

/**
 * Binding for layout message_koc_broadcast_right_item: a ConstraintLayout root with the views its callers use.
 */
public final class MessageKocBroadcastRightItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MessageUserInfoView oglItemBroadcastFromMeV;

  @NonNull
  public final ImageView ivRewardBg;

  @NonNull
  public final TextView tvMessageBlock;

  @NonNull
  public final UserAvatarView oglItemBroadcastAvatarIv;

  @NonNull
  public final TextView oglItemBroadcastSendContentTv;

  @NonNull
  public final TextView oglItemBroadcastTitleTv;

  @NonNull
  public final ChatDraweeView oglItemBroadcastImgIv;

  @NonNull
  public final LinearLayout targetUserLayout;

  public MessageKocBroadcastRightItemBinding(@NonNull ConstraintLayout rootView, @NonNull MessageUserInfoView oglItemBroadcastFromMeV, @NonNull ImageView ivRewardBg, @NonNull TextView tvMessageBlock, @NonNull UserAvatarView oglItemBroadcastAvatarIv, @NonNull TextView oglItemBroadcastSendContentTv, @NonNull TextView oglItemBroadcastTitleTv, @NonNull ChatDraweeView oglItemBroadcastImgIv, @NonNull LinearLayout targetUserLayout) {
    this.rootView = rootView;
    this.oglItemBroadcastFromMeV = oglItemBroadcastFromMeV;
    this.ivRewardBg = ivRewardBg;
    this.tvMessageBlock = tvMessageBlock;
    this.oglItemBroadcastAvatarIv = oglItemBroadcastAvatarIv;
    this.oglItemBroadcastSendContentTv = oglItemBroadcastSendContentTv;
    this.oglItemBroadcastTitleTv = oglItemBroadcastTitleTv;
    this.oglItemBroadcastImgIv = oglItemBroadcastImgIv;
    this.targetUserLayout = targetUserLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout passed to the constructor, narrowing the ViewBinding
    // return type so callers need no cast.
    return rootView;
  }

  @NonNull
  public static MessageKocBroadcastRightItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, so the root's
    // layout_ attributes are dropped until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageKocBroadcastRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.message_koc_broadcast_right_item, parent, false);
    // Adding by hand keeps bind working on the item root; attachToParent true with a null parent
    // throws a NullPointerException on this call, so a parent is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageKocBroadcastRightItemBinding bind(@NonNull View rootView) {
    // Each step sets this before its search, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break leaves this labeled block and falls through to the exception below; only a
    // complete set of eight views reaches the return.
    missingId: {
      id = R.id.oglItemBroadcastFromMeV;
      // findChildViewById searches below the root, not the root itself, and its generic result is
      // cast on assignment, so a view with this id but another class throws ClassCastException
      // instead of returning null.
      MessageUserInfoView oglItemBroadcastFromMeV = ViewBindings.findChildViewById(rootView, id);
      if (oglItemBroadcastFromMeV == null) {
        break missingId;
      }

      id = R.id.ivRewardBg;
      ImageView ivRewardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBg == null) {
        break missingId;
      }

      id = R.id.tvMessageBlock;
      TextView tvMessageBlock = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageBlock == null) {
        break missingId;
      }

      id = R.id.oglItemBroadcastAvatarIv;
      UserAvatarView oglItemBroadcastAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (oglItemBroadcastAvatarIv == null) {
        break missingId;
      }

      id = R.id.oglItemBroadcastSendContentTv;
      TextView oglItemBroadcastSendContentTv = ViewBindings.findChildViewById(rootView, id);
      if (oglItemBroadcastSendContentTv == null) {
        break missingId;
      }

      id = R.id.oglItemBroadcastTitleTv;
      TextView oglItemBroadcastTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (oglItemBroadcastTitleTv == null) {
        break missingId;
      }

      id = R.id.oglItemBroadcastImgIv;
      ChatDraweeView oglItemBroadcastImgIv = ViewBindings.findChildViewById(rootView, id);
      if (oglItemBroadcastImgIv == null) {
        break missingId;
      }

      id = R.id.targetUserLayout;
      LinearLayout targetUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetUserLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new MessageKocBroadcastRightItemBinding((ConstraintLayout) rootView, oglItemBroadcastFromMeV, ivRewardBg, tvMessageBlock, oglItemBroadcastAvatarIv, oglItemBroadcastSendContentTv, oglItemBroadcastTitleTv, oglItemBroadcastImgIv, targetUserLayout);
    }
    // getResourceName turns the id into its package:type/entry form for the message; an id these
    // resources do not know would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
