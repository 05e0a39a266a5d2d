/*
 * Gives typed, final references to the views of the base_dialog_vip_gift_pack_item_layout layout,
 * whose root is an HbConstraintLayout. bind finds three child views by id and builds the instance,
 * or throws naming the first id not found. The field names do not match the ids: icon, desc and
 * title are bound from m_iv_icon, m_tv_desc and m_tv_title.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;

import hb.drawable.shape.view.HbConstraintLayout;

public final class BaseDialogVipGiftPackItemLayoutBinding implements ViewBinding {
  @NonNull
  public final HbConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final DynamicTextView desc;

  @NonNull
  public final DynamicTextView title;

  /**
   * The parameter names mIvIcon, mTvDesc and mTvTitle map in order onto the fields icon, desc and
   * title.
   */
  public BaseDialogVipGiftPackItemLayoutBinding(@NonNull HbConstraintLayout rootView,
      @NonNull AppCompatImageView mIvIcon, @NonNull DynamicTextView mTvDesc,
      @NonNull DynamicTextView mTvTitle) {
    this.rootView = rootView;
    this.icon = mIvIcon;
    this.desc = mTvDesc;
    this.title = mTvTitle;
  }

  @Override
  @NonNull
  public HbConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogVipGiftPackItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogVipGiftPackItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, parent only informs layout params here. An attach request
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.base_dialog_vip_gift_pack_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogVipGiftPackItemLayoutBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // Lookups go by the m_ prefixed ids, so searching the layout for the field names will not find
    // these views. id tracks the current lookup; a missing m_tv_desc leaves id at R.id.m_tv_desc,
    // and m_tv_title is never searched.
    missingId: {
      id = R.id.m_iv_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.m_tv_desc;
      DynamicTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.m_tv_title;
      DynamicTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be an HbConstraintLayout or this cast throws ClassCastException.
      return new BaseDialogVipGiftPackItemLayoutBinding((HbConstraintLayout) rootView, icon, desc,
          title);
    }
    // The failed id's resource name, such as one ending in id/m_tv_title, is placed in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
