/*
 * Inflates game_item_center_list and binds its game icon, its two tag images (ivTag and ivGameTag)
 * and its game name to public final fields, beside the public LinearLayout root. Both inflate
 * paths end in bind. bind looks up the four children in order and returns a binding only when each
 * is found. Otherwise it throws a NullPointerException naming the first missing one.
 */
package com.pridatra.game.databinding;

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
import com.pridatra.game.R;

public final class GameItemCenterListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChatDraweeView ivGameIcon;

  @NonNull
  public final ChatDraweeView ivTag;

  @NonNull
  public final ChatDraweeView ivGameTag;

  @NonNull
  public final TextView tvGameName;

  private GameItemCenterListBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivGameIcon, @NonNull ChatDraweeView ivTag, @NonNull ChatDraweeView ivGameTag, @NonNull TextView tvGameName) {
    this.rootView = rootView;
    this.ivGameIcon = ivGameIcon;
    this.ivTag = ivTag;
    this.ivGameTag = ivGameTag;
    this.tvGameName = tvGameName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemCenterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemCenterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false limits the parent to supplying layout params. Adding the view is left to
    // the next step, which requires a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.game_item_center_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemCenterListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id that came back null. For
    // example, if ivGameTag is absent, ivGameIcon and ivTag were found and the message names
    // R.id.ivGameTag.
    int id;
    missingId: {
      id = R.id.ivGameIcon;
      ChatDraweeView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ChatDraweeView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.ivGameTag;
      ChatDraweeView ivGameTag = ViewBindings.findChildViewById(rootView, id);
      if (ivGameTag == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      return new GameItemCenterListBinding((LinearLayout) rootView, ivGameIcon, ivTag, ivGameTag, tvGameName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
