/*
 * Binds the single tip text view inside a parent that already exists. inflate adds the layout's
 * views to the parent, and bind finds the text view there by id. If the id is absent, it fails
 * with an exception naming the id.
 */
package com.hb.hichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.hichat.R;

/**
 * Holds the views of the new-message tip layout (R.layout.f), merged into FemaleNewMsgTipView, so
 * the root is the view it was merged into.
 */
public final class ViewFemaleNewMsgTipBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvNewMsgTip;

  private ViewFemaleNewMsgTipBinding(@NonNull View rootView, @NonNull TextView tvNewMsgTip) {
    this.rootView = rootView;
    this.tvNewMsgTip = tvNewMsgTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFemaleNewMsgTipBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are attached directly to parent, so the returned binding's root is parent itself.
    inflater.inflate(R.layout.f, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFemaleNewMsgTipBinding bind(@NonNull View rootView) {
    int id = R.id.tv_new_msg_tip;
    TextView tvNewMsgTip = ViewBindings.findChildViewById(rootView, id);
    if (tvNewMsgTip != null) {
      return new ViewFemaleNewMsgTipBinding(rootView, tvNewMsgTip);
    }
    // This is reached only when the lookup found nothing; the resource name turns the numeric id
    // into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
