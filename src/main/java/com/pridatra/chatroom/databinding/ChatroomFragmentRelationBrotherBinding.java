/*
 * Wraps the chatroom_fragment_relation_brother layout, exposing its root, two ChatDraweeView
 * fields and two TextView fields. inflate produces the view tree and always ends in bind. bind
 * searches the tree for ivAvatar, tvNickName, tvGiftInfo and ivGiftPic, in that order, and returns
 * a binding only if every one is present. A missing view yields a NullPointerException carrying
 * the resource name of the first one not found.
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
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_relation_brother: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentRelationBrotherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvGiftInfo;

  @NonNull
  public final ChatDraweeView ivGiftPic;

  public ChatroomFragmentRelationBrotherBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvNickName, @NonNull TextView tvGiftInfo, @NonNull ChatDraweeView ivGiftPic) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.tvGiftInfo = tvGiftInfo;
    this.ivGiftPic = ivGiftPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentRelationBrotherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentRelationBrotherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only; attachToRoot false keeps the returned
    // view as the layout root that bind expects.
    View root = inflater.inflate(R.layout.chatroom_fragment_relation_brother, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentRelationBrotherBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves through this label to the shared throw below.
    missingId: {
      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvGiftInfo;
      TextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftInfo == null) {
        break missingId;
      }

      id = R.id.ivGiftPic;
      ChatDraweeView ivGiftPic = ViewBindings.findChildViewById(rootView, id);
      // Last check; ivGiftPic is searched only after the three views above were found.
      if (ivGiftPic == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // every child was found.
      return new ChatroomFragmentRelationBrotherBinding((ConstraintLayout) rootView, ivAvatar, tvNickName, tvGiftInfo, ivGiftPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
