/*
 * Collects five views under a caller-supplied parent: two images, a text view, a ConstraintLayout
 * Group and an HbMultiTypeView. inflate attaches the contents of chatroom_api_new_title_view to
 * that parent and binds against the parent, so getRoot returns the caller's own ViewGroup. bind
 * resolves oldTitleImageView, logoView, titleContentView, newGroup and multiTypeView in that order
 * and throws on the first one missing.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;
import hb.download.proxy.mulitypeView.HbMultiTypeView;

/**
 * Binding for layout chatroom_api_new_title_view (a merge layout inside NewTitleView): the old
 * (image) title, the new title's logo and text (group newGroup), and the effect player.
 */
public final class ChatroomApiNewTitleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView oldTitleImageView;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView titleContentView;

  @NonNull
  public final Group newGroup;

  @NonNull
  public final HbMultiTypeView multiTypeView;

  /**
   * Private: callers obtain instances only through inflate or bind, so every field has passed a
   * null check.
   */
  private ChatroomApiNewTitleViewBinding(@NonNull View rootView, @NonNull ImageView oldTitleImageView,
      @NonNull ImageView logoView, @NonNull TextView titleContentView, @NonNull Group newGroup,
      @NonNull HbMultiTypeView multiTypeView) {
    this.rootView = rootView;
    this.oldTitleImageView = oldTitleImageView;
    this.logoView = logoView;
    this.titleContentView = titleContentView;
    this.newGroup = newGroup;
    this.multiTypeView = multiTypeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomApiNewTitleViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null parent and no attach flag, the inflater adds the layout's views to parent
    // and returns parent. bind then runs on parent, so its lookups cover everything parent holds,
    // including any views it already had.
    inflater.inflate(R.layout.chatroom_api_new_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChatroomApiNewTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a result is null the break exits to the
    // error path with id still naming that view. For example, if newGroup is absent, the first
    // three lookups succeed and the message names R.id.newGroup.
    missingId: {
      id = R.id.oldTitleImageView;
      ImageView oldTitleImageView = ViewBindings.findChildViewById(rootView, id);
      if (oldTitleImageView == null) {
        break missingId;
      }
      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }
      id = R.id.titleContentView;
      TextView titleContentView = ViewBindings.findChildViewById(rootView, id);
      if (titleContentView == null) {
        break missingId;
      }
      id = R.id.newGroup;
      // A Group is a ConstraintLayout helper view and is found by id like any other child.
      Group newGroup = ViewBindings.findChildViewById(rootView, id);
      if (newGroup == null) {
        break missingId;
      }
      id = R.id.multiTypeView;
      HbMultiTypeView multiTypeView = ViewBindings.findChildViewById(rootView, id);
      if (multiTypeView == null) {
        break missingId;
      }
      return new ChatroomApiNewTitleViewBinding(rootView, oldTitleImageView, logoView, titleContentView, newGroup, multiTypeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
