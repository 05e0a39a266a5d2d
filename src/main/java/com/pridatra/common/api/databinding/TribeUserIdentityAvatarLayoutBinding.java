/*
 * Binds the tribe_user_identity_avatar_layout layout, whose views end up in a caller's parent, to
 * an avatar view, a role image and a role text. inflate adds the layout to parent and then binds
 * parent itself, so rootView is that parent, not a view of the layout. bind checks ivAvatar,
 * ivRole and tvRole in order and throws a NullPointerException naming the first absent ID.
 */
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

public final class TribeUserIdentityAvatarLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final TextView tvRole;

  private TribeUserIdentityAvatarLayoutBinding(@NonNull View rootView, @NonNull ChatDraweeView ivAvatar, @NonNull ImageView ivRole, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivRole = ivRole;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The layout is a merge: its views go straight into parent. */
  @NonNull
  public static TribeUserIdentityAvatarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, so parent must be non-null. Because parent is
    // bound afterwards, the lookups search all of parent, including views it held before this
    // call.
    inflater.inflate(R.layout.tribe_user_identity_avatar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TribeUserIdentityAvatarLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivRole;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      return new TribeUserIdentityAvatarLayoutBinding((View) rootView, ivAvatar, ivRole, tvRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
