/*
 * Binds one member row from tribe_item_member: an avatar ChatDraweeView, a name and an action text
 * view under a LinearLayout root. Instances come only from bind, either called directly on an
 * existing row or through inflate, which builds the row first. bind resolves ivAvatar, tvName and
 * tvAction in that order. It breaks out of its labeled block at the first miss and reports that id
 * in a NullPointerException.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.tribe.R;

public final class TribeItemMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvAction;

  private TribeItemMemberBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by a manual addView after inflation, which needs a non-null
    // parent; the inflater itself never attaches.
    View root = inflater.inflate(R.layout.tribe_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeItemMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point; the cast rejects any root that is not a
      // LinearLayout with ClassCastException.
      return new TribeItemMemberBinding((LinearLayout) rootView, ivAvatar, tvName, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
