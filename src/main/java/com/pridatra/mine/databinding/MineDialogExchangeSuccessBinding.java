/*
 * Binds the views of a success dialog laid out in mine_dialog_exchange_success, with a
 * LinearLayout root. It exposes a background image view, a confirm text, a close view and a list
 * for the granted items. inflate builds the tree and forwards it to bind. bind checks the four ids
 * in order and throws on the first one that is absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.mine.R;

public final class MineDialogExchangeSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ChatDraweeView, so the lookup under iv_bg must return that class.
   */
  @NonNull
  public final ChatDraweeView ivBg;

  @NonNull
  public final TextView tvConfirm;

  /**
   * A plain View, so the layout may use any view type under mine_exchange_success_close.
   */
  @NonNull
  public final View mineExchangeSuccessClose;

  /**
   * The RecyclerView that lists the items. Its rows can use MineExchangeSuccessItemLayoutBinding,
   * whose three fields match one entry.
   */
  @NonNull
  public final RecyclerView mineExchangeSuccessList;

  private MineDialogExchangeSuccessBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivBg, @NonNull TextView tvConfirm, @NonNull View mineExchangeSuccessClose, @NonNull RecyclerView mineExchangeSuccessList) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvConfirm = tvConfirm;
    this.mineExchangeSuccessClose = mineExchangeSuccessClose;
    this.mineExchangeSuccessList = mineExchangeSuccessList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogExchangeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogExchangeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_dialog_exchange_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogExchangeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block routes every failed lookup to one throw after it. id always holds the id
    // tried last.
    missingId: {
      id = R.id.iv_bg;
      ChatDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.mine_exchange_success_close;
      View mineExchangeSuccessClose = ViewBindings.findChildViewById(rootView, id);
      if (mineExchangeSuccessClose == null) {
        break missingId;
      }

      id = R.id.mine_exchange_success_list;
      RecyclerView mineExchangeSuccessList = ViewBindings.findChildViewById(rootView, id);
      if (mineExchangeSuccessList == null) {
        break missingId;
      }

      // Reached only when all four children are found. rootView must be a LinearLayout or the cast
      // fails.
      return new MineDialogExchangeSuccessBinding((LinearLayout) rootView, ivBg, tvConfirm, mineExchangeSuccessClose, mineExchangeSuccessList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
