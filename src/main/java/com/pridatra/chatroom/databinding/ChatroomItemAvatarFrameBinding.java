/*
 * Binds the chatroom_item_avatar_frame item tree. inflate builds the tree, bind resolves seven
 * required descendants in a fixed order, and the binding keeps them in final fields for repeated
 * use. Any absent view stops binding with an exception naming it, so bind never returns a partly
 * filled binding.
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
import com.pridatra.chatroom.api.view.NewTitleView;
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_item_avatar_frame: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemAvatarFrameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivUsed;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView diyContentView;

  @NonNull
  public final NewTitleView newTitleView;

  public ChatroomItemAvatarFrameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivUsed, @NonNull TextView tvName, @NonNull ChatDraweeView ivIcon, @NonNull TextView tvContent, @NonNull TextView tvPrice, @NonNull TextView diyContentView, @NonNull NewTitleView newTitleView) {
    this.rootView = rootView;
    this.ivUsed = ivUsed;
    this.tvName = tvName;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
    this.tvPrice = tvPrice;
    this.diyContentView = diyContentView;
    this.newTitleView = newTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemAvatarFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and without
    // parent-generated LayoutParams, for the caller to add later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemAvatarFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate LayoutParams for the root. attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.chatroom_item_avatar_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemAvatarFrameBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. If ivUsed and tvPrice were both absent, id still holds
    // R.id.ivUsed at the break, so the message names only ivUsed.
    missingId: {
      id = R.id.ivUsed;
      ImageView ivUsed = ViewBindings.findChildViewById(rootView, id);
      if (ivUsed == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // The generic return of findChildViewById is cast at this assignment. A different view type
      // under ivIcon therefore throws ClassCastException, not the missing-view error.
      ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.diyContentView;
      TextView diyContentView = ViewBindings.findChildViewById(rootView, id);
      if (diyContentView == null) {
        break missingId;
      }

      id = R.id.newTitleView;
      NewTitleView newTitleView = ViewBindings.findChildViewById(rootView, id);
      if (newTitleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null. Arguments must follow the
      // constructor's parameter order, and several are TextViews, so a swap would still compile.
      return new ChatroomItemAvatarFrameBinding((ConstraintLayout) rootView, ivUsed, tvName, ivIcon, tvContent, tvPrice, diyContentView, newTitleView);
    }
    // Runs only after a break. id then holds the missing view's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
