package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.common.api.R;
import hb.download.proxy.mulitypeView.HbMultiTypeView;

/**
 * Binding for layout base_view_user_avatar: a View root with the views its callers use.
 */
public final class BaseViewUserAvatarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ChatDraweeView ivAvatarFrame;

  @NonNull
  public final ImageView ivMikeOff;

  @NonNull
  public final HbMultiTypeView avatarFrameEffect;

  @NonNull
  public final TextView diyStrView;

  private BaseViewUserAvatarBinding(@NonNull View rootView, @NonNull ImageView ivAvatar, @NonNull ChatDraweeView ivAvatarFrame, @NonNull ImageView ivMikeOff, @NonNull HbMultiTypeView avatarFrameEffect, @NonNull TextView diyStrView) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarFrame = ivAvatarFrame;
    this.ivMikeOff = ivMikeOff;
    this.avatarFrameEffect = avatarFrameEffect;
    this.diyStrView = diyStrView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewUserAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseViewUserAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_view_user_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseViewUserAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarFrame;
      ChatDraweeView ivAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarFrame == null) {
        break missingId;
      }

      id = R.id.ivMikeOff;
      ImageView ivMikeOff = ViewBindings.findChildViewById(rootView, id);
      if (ivMikeOff == null) {
        break missingId;
      }

      id = R.id.avatarFrameEffect;
      HbMultiTypeView avatarFrameEffect = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrameEffect == null) {
        break missingId;
      }

      id = R.id.diyStrView;
      TextView diyStrView = ViewBindings.findChildViewById(rootView, id);
      if (diyStrView == null) {
        break missingId;
      }

      return new BaseViewUserAvatarBinding((View) rootView, ivAvatar, ivAvatarFrame, ivMikeOff, avatarFrameEffect, diyStrView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
