/*
 * Holds typed references to an ImageView and an HbMultiTypeView found under a caller-supplied
 * parent. inflate adds the layout's views into that parent and then binds against the parent
 * itself, so getRoot returns the caller's ViewGroup rather than a new view. bind checks
 * ivMedalView first, then multiTypeView, and throws naming whichever is not found.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;
import hb.download.proxy.mulitypeView.HbMultiTypeView;

/**
 * Binding for layout chatroom_api_new_medal_view (a merge layout inside NewMedalView): the medal's
 * static image and the effect player over it.
 */
public final class ChatroomApiNewMedalViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivMedalView;

  @NonNull
  public final HbMultiTypeView multiTypeView;

  /**
   * Private, so instances come only from bind or inflate, both of which have checked that both
   * views are non-null.
   */
  private ChatroomApiNewMedalViewBinding(@NonNull View rootView, @NonNull ImageView ivMedalView,
      @NonNull HbMultiTypeView multiTypeView) {
    this.rootView = rootView;
    this.ivMedalView = ivMedalView;
    this.multiTypeView = multiTypeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomApiNewMedalViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, because attachToRoot defaults to true for a
    // non-null root. The returned parent is ignored and parent is searched next.
    inflater.inflate(R.layout.m, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatroomApiNewMedalViewBinding bind(@NonNull View rootView) {
    int id = R.id.ivMedalView;
    ImageView ivMedalView = ViewBindings.findChildViewById(rootView, id);
    // Nested checks replace a labeled block: id moves to R.id.multiTypeView only after ivMedalView
    // is found, so at the throw id names the first lookup that failed.
    if (ivMedalView != null) {
      id = R.id.multiTypeView;
      HbMultiTypeView multiTypeView = ViewBindings.findChildViewById(rootView, id);
      if (multiTypeView != null) {
        return new ChatroomApiNewMedalViewBinding(rootView, ivMedalView, multiTypeView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
