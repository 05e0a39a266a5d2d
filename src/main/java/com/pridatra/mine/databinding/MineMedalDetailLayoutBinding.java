/*
 * Binds mine_medal_detail_layout to a NewMedalView and four TextViews (name, desc, time, display
 * time) under a FrameLayout root. inflate creates the tree without attaching, adds it to the
 * parent only on request and then runs bind. bind checks the five IDs in order and throws on the
 * first absent one.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.api.view.NewMedalView;
import com.pridatra.mine.R;

public final class MineMedalDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NewMedalView medalView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvDisplayTime;

  private MineMedalDetailLayoutBinding(@NonNull FrameLayout rootView, @NonNull NewMedalView medalView, @NonNull TextView tvName, @NonNull TextView tvDesc, @NonNull TextView tvTime, @NonNull TextView tvDisplayTime) {
    this.rootView = rootView;
    this.medalView = medalView;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
    this.tvTime = tvTime;
    this.tvDisplayTime = tvDisplayTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMedalDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineMedalDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves LayoutParams here; a true attachToParent needs a non-null parent
    // for the addView below.
    View root = inflater.inflate(R.layout.mine_medal_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMedalDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // R.id.medal_view is tried first, so a layout missing both medal_view and tv_name reports
      // medal_view.
      id = R.id.medal_view;
      NewMedalView medalView = ViewBindings.findChildViewById(rootView, id);
      if (medalView == null) {
        break missingId;
      }

      // The search covers only this root's subtree, so the view returned for the shared tv_name ID
      // is the one inside this layout.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // tv_display_time is the last check; passing it means all five views exist.
      id = R.id.tv_display_time;
      TextView tvDisplayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplayTime == null) {
        break missingId;
      }

      // ClassCastException if the layout's root is not a FrameLayout; the holder keeps the root
      // for getRoot.
      return new MineMedalDetailLayoutBinding((FrameLayout) rootView, medalView, tvName, tvDesc, tvTime, tvDisplayTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
