/*
 * Binds the chatroom_item_gift_record row: bind finds five required descendants below the
 * ConstraintLayout root and stores them in final fields. inflate creates the tree and delegates to
 * bind, so both entry points share the same checks and the same failure message.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_item_gift_record: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemGiftRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * avatar and ivGift share the type ChatDraweeView and differ only by id. If the two ids were
   * swapped in the layout, they would bind crosswise with no error.
   */
  @NonNull
  public final ChatDraweeView avatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ChatDraweeView ivGift;

  @NonNull
  public final TextView tvGift;

  @NonNull
  public final TextView tvTime;

  public ChatroomItemGiftRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView avatar, @NonNull TextView tvName, @NonNull ChatDraweeView ivGift, @NonNull TextView tvGift, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvName = tvName;
    this.ivGift = ivGift;
    this.tvGift = tvGift;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so root layout_ attributes go unused until the caller
    // adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the row itself, which bind needs
    // as its root.
    View root = inflater.inflate(R.layout.chatroom_item_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemGiftRecordBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress. If tvGift and tvTime were both absent, the break happens
    // at tvGift and tvTime is never searched.
    missingId: {
      id = R.id.avatar;
      ChatDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivGift;
      ChatDraweeView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.tvGift;
      TextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Runs only when every lookup found its view. The root must be a ConstraintLayout, or the
      // cast throws.
      return new ChatroomItemGiftRecordBinding((ConstraintLayout) rootView, avatar, tvName, ivGift, tvGift, tvTime);
    }
    // getResourceName yields a form like package:id/tvGift, which is appended to the fixed message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
