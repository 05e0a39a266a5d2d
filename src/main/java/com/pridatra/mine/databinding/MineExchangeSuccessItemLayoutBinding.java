/*
 * Binds one row of a granted-item list from mine_exchange_success_item_layout, with a LinearLayout
 * root. It exposes an icon, a name text and a count text. bind checks these three ids in that
 * order and returns the binding or throws on the first one missing. inflate builds the tree and
 * forwards it to bind.
 */
package com.pridatra.mine.databinding;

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
import com.pridatra.mine.R;

public final class MineExchangeSuccessItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ChatDraweeView with id mine_exchange_reward_item_icon. The layout must use that class under
   * this id.
   */
  @NonNull
  public final ChatDraweeView mineExchangeRewardItemIcon;

  @NonNull
  public final TextView mineExchangeRewardItemName;

  /**
   * A plain TextView for the count. Any formatting of the number is up to the caller that sets its
   * text.
   */
  @NonNull
  public final TextView mineExchangeRewardItemCount;

  private MineExchangeSuccessItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView mineExchangeRewardItemIcon, @NonNull TextView mineExchangeRewardItemName, @NonNull TextView mineExchangeRewardItemCount) {
    this.rootView = rootView;
    this.mineExchangeRewardItemIcon = mineExchangeRewardItemIcon;
    this.mineExchangeRewardItemName = mineExchangeRewardItemName;
    this.mineExchangeRewardItemCount = mineExchangeRewardItemCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineExchangeSuccessItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineExchangeSuccessItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_exchange_success_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineExchangeSuccessItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookup in progress. For example, if the icon and name are found but the count
    // is not, the message names mine_exchange_reward_item_count.
    missingId: {
      id = R.id.mine_exchange_reward_item_icon;
      ChatDraweeView mineExchangeRewardItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (mineExchangeRewardItemIcon == null) {
        break missingId;
      }

      id = R.id.mine_exchange_reward_item_name;
      TextView mineExchangeRewardItemName = ViewBindings.findChildViewById(rootView, id);
      if (mineExchangeRewardItemName == null) {
        break missingId;
      }

      id = R.id.mine_exchange_reward_item_count;
      TextView mineExchangeRewardItemCount = ViewBindings.findChildViewById(rootView, id);
      if (mineExchangeRewardItemCount == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a LinearLayout.
      return new MineExchangeSuccessItemLayoutBinding((LinearLayout) rootView, mineExchangeRewardItemIcon, mineExchangeRewardItemName, mineExchangeRewardItemCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
