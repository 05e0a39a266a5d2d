/*
 * Inflates game_item_entrance_fee and binds its item layout clItem, coin image, fee text and
 * selected mark to public final fields; the FrameLayout root is public too. inflate always passes
 * the new view to bind. bind finds the four children in turn below the root and throws for the
 * first one not found.
 */
package com.pridatra.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.game.R;

public final class GameItemEntranceFeeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout clItem;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final ImageView ivSelected;

  private GameItemEntranceFeeBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clItem, @NonNull ImageView ivCoin, @NonNull TextView tvFee, @NonNull ImageView ivSelected) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.ivCoin = ivCoin;
    this.tvFee = tvFee;
    this.ivSelected = ivSelected;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameItemEntranceFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameItemEntranceFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only lends layout params. The addView below attaches the
    // view, and a null parent fails there when attachToParent is true.
    View root = inflater.inflate(R.layout.game_item_entrance_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameItemEntranceFeeBinding bind(@NonNull View rootView) {
    // Holds the last id searched. Breaking out of missingId skips the constructor and reaches the
    // throw with that id. For example, a missing tvFee gives a message with R.id.tvFee's resource
    // name, after clItem and ivCoin were found.
    int id;
    missingId: {
      id = R.id.clItem;
      LinearLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.ivCoin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      return new GameItemEntranceFeeBinding((FrameLayout) rootView, clItem, ivCoin, tvFee, ivSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
