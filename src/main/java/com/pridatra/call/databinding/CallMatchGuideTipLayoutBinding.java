/*
 * Wraps an inflated call_match_guide_tip_layout tree: a LinearLayout root plus one ChatDraweeView
 * and two TextViews found by id. Both inflate overloads end in bind. bind looks up each child and
 * either builds this holder or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.pridatra.call.databinding;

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
import com.pridatra.call.R;

/**
 * Binding for layout call_match_guide_tip_layout: a LinearLayout root with the views its callers use.
 */
public final class CallMatchGuideTipLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ChatDraweeView ivGuidePic;

  @NonNull
  public final TextView tvMainContext;

  @NonNull
  public final TextView tvIncidentalContext;

  public CallMatchGuideTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull ChatDraweeView ivGuidePic, @NonNull TextView tvMainContext, @NonNull TextView tvIncidentalContext) {
    this.rootView = rootView;
    this.ivGuidePic = ivGuidePic;
    this.tvMainContext = tvMainContext;
    this.tvIncidentalContext = tvIncidentalContext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallMatchGuideTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallMatchGuideTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams for the root's
    // layout attributes while still returning the root itself, which is then added by hand. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.call_match_guide_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallMatchGuideTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump to one error path. id is reassigned before
    // every lookup, so that path knows which one failed.
    missingId: {
      id = R.id.ivGuidePic;
      ChatDraweeView ivGuidePic = ViewBindings.findChildViewById(rootView, id);
      if (ivGuidePic == null) {
        break missingId;
      }

      id = R.id.tvMainContext;
      TextView tvMainContext = ViewBindings.findChildViewById(rootView, id);
      if (tvMainContext == null) {
        break missingId;
      }

      id = R.id.tvIncidentalContext;
      TextView tvIncidentalContext = ViewBindings.findChildViewById(rootView, id);
      if (tvIncidentalContext == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new CallMatchGuideTipLayoutBinding((LinearLayout) rootView, ivGuidePic, tvMainContext, tvIncidentalContext);
    }
    // Example: if tvMainContext is absent, id still holds R.id.tvMainContext, and the message ends
    // with that resource's full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
