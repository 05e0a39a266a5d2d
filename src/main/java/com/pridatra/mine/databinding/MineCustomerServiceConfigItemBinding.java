/*
 * Binds a LinearLayout-rooted item to three children: a ChatDraweeView named ivIcon and two
 * TextViews, tvTitle and tvSubTitle. inflate builds the tree and hands it to bind. bind checks the
 * children in declaration order and throws on the first absent one, so a returned binding has no
 * null fields.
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

public final class MineCustomerServiceConfigItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  private MineCustomerServiceConfigItemBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCustomerServiceConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCustomerServiceConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params. Adding to it happens below,
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.i0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCustomerServiceConfigItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check skips the return and lands on the throw, with id set to the view that
    // was not found.
    missingId: {
      id = R.id.iv_icon;
      ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Casting assumes the root is a LinearLayout. A layout with another root type throws
      // ClassCastException here.
      return new MineCustomerServiceConfigItemBinding((LinearLayout) rootView, ivIcon, tvTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
