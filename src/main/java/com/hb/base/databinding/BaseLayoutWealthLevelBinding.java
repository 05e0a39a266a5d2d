/*
 * Binds two ChatDraweeView images, ivWealthLevel and ivWealthLevelSmall, from a layout that
 * inflates into a supplied parent. inflate rejects a null parent, attaches the layout to it and
 * binds the parent itself. bind looks for iv_wealth_level first and iv_wealth_level_small second,
 * and throws a NullPointerException naming whichever is missing first.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.widget.ChatDraweeView;

public final class BaseLayoutWealthLevelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ChatDraweeView ivWealthLevel;

  @NonNull
  public final ChatDraweeView ivWealthLevelSmall;

  public BaseLayoutWealthLevelBinding(@NonNull View rootView, @NonNull ChatDraweeView ivWealthLevel, @NonNull ChatDraweeView ivWealthLevelSmall) {
    this.rootView = rootView;
    this.ivWealthLevel = ivWealthLevel;
    this.ivWealthLevelSmall = ivWealthLevelSmall;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutWealthLevelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent raises a NullPointerException with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.base_layout_wealth_level, parent);
    // Parent becomes rootView, since the children were added directly into it.
    return bind(parent);
  }

  @NonNull
  public static BaseLayoutWealthLevelBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so the message names the exact view that is missing.
    missingId: {
      id = R.id.iv_wealth_level;
      ChatDraweeView ivWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthLevel == null) {
        break missingId;
      }

      id = R.id.iv_wealth_level_small;
      ChatDraweeView ivWealthLevelSmall = ViewBindings.findChildViewById(rootView, id);
      if (ivWealthLevelSmall == null) {
        break missingId;
      }

      return new BaseLayoutWealthLevelBinding(rootView, ivWealthLevel, ivWealthLevelSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
