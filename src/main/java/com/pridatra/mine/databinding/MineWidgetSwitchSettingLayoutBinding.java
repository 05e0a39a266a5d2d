/*
 * Binds a switch-style setting row: a title, a description and a switch image. inflate attaches
 * layout l3 to the given parent and binds that parent as the root. bind checks the three children
 * in a fixed order (title, description, switch) and stops at the first one that is absent. The
 * error then names that child's resource, so a missing description is reported even if the switch
 * is also absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.mine.R;

public final class MineWidgetSwitchSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DynamicTextView tvTitle;

  @NonNull
  public final DynamicTextView tvDesc;

  @NonNull
  public final ImageView ivSwitch;

  private MineWidgetSwitchSettingLayoutBinding(@NonNull View rootView, @NonNull DynamicTextView tvTitle, @NonNull DynamicTextView tvDesc, @NonNull ImageView ivSwitch) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.ivSwitch = ivSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineWidgetSwitchSettingLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, the inflated views become parent's children, which is why parent, not a
    // new root, is what bind receives.
    inflater.inflate(R.layout.l3, parent);
    return bind(parent);
  }

  @NonNull
  public static MineWidgetSwitchSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break the id still names the view that was
    // missing.
    missingId: {
      id = R.id.Lf;
      DynamicTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.Nc;
      DynamicTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.iv_switch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      return new MineWidgetSwitchSettingLayoutBinding((View) rootView, tvTitle, tvDesc, ivSwitch);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
