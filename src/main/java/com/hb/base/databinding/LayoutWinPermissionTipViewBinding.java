/*
 * Binds the permission tip layout, a close icon plus content and tip texts, which is merged into a
 * parent rather than inflated as its own tree. inflate fills the given parent and binds it, so
 * rootView is that parent. bind looks up the close icon, content and tip in that order and throws,
 * naming the first one absent.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

public final class LayoutWinPermissionTipViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final DynamicTextView tvContent;

  @NonNull
  public final DynamicTextView tvTip;

  public LayoutWinPermissionTipViewBinding(@NonNull View rootView, @NonNull AppCompatImageView ivClose, @NonNull DynamicTextView tvContent, @NonNull DynamicTextView tvTip) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWinPermissionTipViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Null is rejected explicitly, since the children must be added to some parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_win_permission_tip_view, parent);
    // Binding the parent means the views it held before are searched along with the new ones.
    return bind(parent);
  }

  @NonNull
  public static LayoutWinPermissionTipViewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id that failed, and getResourceName turns it into the
    // exception text.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      DynamicTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      DynamicTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new LayoutWinPermissionTipViewBinding(rootView, ivClose, tvContent, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
