/*
 * Binds one country row from choose_item_country_layout: a NotionalFlagView, a country-name
 * TextView and an ImageView with id country_choose_iv under a ConstraintLayout root. inflate
 * always creates a new row root, optionally adds it to parent and calls bind. bind looks up the
 * three ids in order and throws a NullPointerException naming the first one that is absent.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.NotionalFlagView;
import com.pridatra.common.api.R;

public final class ChooseItemCountryLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The view with id iv_country_iv must be a NotionalFlagView; another class would make the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final NotionalFlagView ivCountryIv;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final ImageView countryChooseIv;

  public ChooseItemCountryLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull NotionalFlagView ivCountryIv, @NonNull TextView tvCountryName, @NonNull ImageView countryChooseIv) {
    this.rootView = rootView;
    this.ivCountryIv = ivCountryIv;
    this.tvCountryName = tvCountryName;
    this.countryChooseIv = countryChooseIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseItemCountryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseItemCountryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row root itself, sized with parent's LayoutParams when a
    // parent is given. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.choose_item_country_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseItemCountryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so a break leaves it on the failed view. For example, a
    // row lacking only country_choose_iv reports that id after the first two lookups succeed.
    missingId: {
      id = R.id.iv_country_iv;
      NotionalFlagView ivCountryIv = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryIv == null) {
        break missingId;
      }

      id = R.id.tv_country_name;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.country_choose_iv;
      ImageView countryChooseIv = ViewBindings.findChildViewById(rootView, id);
      if (countryChooseIv == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout.
      return new ChooseItemCountryLayoutBinding((ConstraintLayout) rootView, ivCountryIv, tvCountryName, countryChooseIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
