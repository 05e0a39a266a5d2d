/*
 * Holds typed references to five views under one LinearLayout root: two LinearLayout containers
 * and three TextViews whose ids name charm level, wealth level and real person. Creation always
 * goes through bind, either directly or via the inflate overloads, so every field is non-null once
 * an instance exists. The first missing id stops binding with a NullPointerException, and the
 * caller gets no partly filled binding.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeActivitySettingJonRequirementLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCharmLevel;

  @NonNull
  public final TextView tvCharmLevel;

  @NonNull
  public final LinearLayout layoutWealthLevel;

  @NonNull
  public final TextView tvWealthLevel;

  @NonNull
  public final TextView tvRealPerson;

  private TribeActivitySettingJonRequirementLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutCharmLevel, @NonNull TextView tvCharmLevel, @NonNull LinearLayout layoutWealthLevel, @NonNull TextView tvWealthLevel, @NonNull TextView tvRealPerson) {
    this.rootView = rootView;
    this.layoutCharmLevel = layoutCharmLevel;
    this.tvCharmLevel = tvCharmLevel;
    this.layoutWealthLevel = layoutWealthLevel;
    this.tvWealthLevel = tvWealthLevel;
    this.tvRealPerson = tvRealPerson;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeActivitySettingJonRequirementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeActivitySettingJonRequirementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.o is inflated detached from parent. The parent, if any, still shapes its layout
    // parameters, and attaching happens only through the addView below when attachToParent is set.
    View root = inflater.inflate(R.layout.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeActivitySettingJonRequirementLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run in field order. For example, if layoutCharmLevel and tvCharmLevel exist but
    // layoutWealthLevel does not, the third break fires with id equal to R.id.layoutWealthLevel,
    // and tvWealthLevel and tvRealPerson are not searched.
    missingId: {
      id = R.id.layoutCharmLevel;
      LinearLayout layoutCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCharmLevel == null) {
        break missingId;
      }

      id = R.id.tvCharmLevel;
      TextView tvCharmLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCharmLevel == null) {
        break missingId;
      }

      id = R.id.layoutWealthLevel;
      LinearLayout layoutWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutWealthLevel == null) {
        break missingId;
      }

      id = R.id.tvWealthLevel;
      TextView tvWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvWealthLevel == null) {
        break missingId;
      }

      id = R.id.tvRealPerson;
      TextView tvRealPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPerson == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root cast requires the bound view to be a
      // LinearLayout.
      return new TribeActivitySettingJonRequirementLayoutBinding((LinearLayout) rootView, layoutCharmLevel, tvCharmLevel, layoutWealthLevel, tvWealthLevel, tvRealPerson);
    }
    // Runs only on a break, so id holds the missing view's id here and getResourceName makes it
    // readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
