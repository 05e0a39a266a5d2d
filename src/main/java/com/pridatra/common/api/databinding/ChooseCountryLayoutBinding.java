/*
 * Binds choose_country_layout, a ConstraintLayout holding a country RecyclerView and a close
 * ImageView. Both inflate overloads produce a new root and delegate to bind. bind requires
 * rv_country and then btn_close, and the resulting binding exposes both along with the public root
 * field.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;

public final class ChooseCountryLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCountry;

  @NonNull
  public final ImageView btnClose;

  public ChooseCountryLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvCountry, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.rvCountry = rvCountry;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCountryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseCountryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, with parent giving its LayoutParams.
    // The explicit addView runs only for attachToParent true and needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_country_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCountryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If rv_country is missing, the break fires before btn_close is searched, so the message names
    // rv_country even when both are absent.
    missingId: {
      id = R.id.rv_country;
      RecyclerView rvCountry = ViewBindings.findChildViewById(rootView, id);
      if (rvCountry == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root, else ClassCastException.
      return new ChooseCountryLayoutBinding((ConstraintLayout) rootView, rvCountry, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
