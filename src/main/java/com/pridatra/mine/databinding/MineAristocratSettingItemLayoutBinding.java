/*
 * Wraps an inflated view tree whose root is a FrameLayout and holds a reference to its one
 * required child, a MineSwitchSettingView. Both inflate overloads build the tree and pass it to
 * bind. bind either returns a binding with every field non-null or throws, so callers never get a
 * partly filled binding.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;
import com.pridatra.mine.widget.MineSwitchSettingView;

public final class MineAristocratSettingItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MineSwitchSettingView switchSetting;

  private MineAristocratSettingItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull MineSwitchSettingView switchSetting) {
    this.rootView = rootView;
    this.switchSetting = switchSetting;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineAristocratSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineAristocratSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater only uses parent to build
    // layout params and the view is added below. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.mine_aristocrat_setting_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineAristocratSettingItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw, with id still holding
    // the ID that was not found.
    missingId: {
      id = R.id.switch_setting;
      MineSwitchSettingView switchSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchSetting == null) {
        break missingId;
      }

      return new MineAristocratSettingItemLayoutBinding((FrameLayout) rootView, switchSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
