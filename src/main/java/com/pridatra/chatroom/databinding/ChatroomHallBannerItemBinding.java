/*
 * Exposes R.layout.chatroom_hall_banner_item as its ConstraintLayout root plus one required
 * BaseOperateActivityBannerView, bannerView. inflate builds the tree and passes it to bind.
 * bindViews is a second entry point that calls bind directly, so all paths share one lookup and
 * one failure message.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.banner.BaseOperateActivityBannerView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_hall_banner_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomHallBannerItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BaseOperateActivityBannerView bannerView;

  public ChatroomHallBannerItemBinding(@NonNull ConstraintLayout rootView, @NonNull BaseOperateActivityBannerView bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomHallBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomHallBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent yields its layout params. The root is attached only by the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_hall_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomHallBannerItemBinding bind(@NonNull View rootView) {
    int id;
    // If bannerView is absent, the block is left with id set to R.id.bannerView, and the exception
    // text names that id.
    missingId: {
      id = R.id.bannerView;
      // A view under this id that is not a BaseOperateActivityBannerView fails with
      // ClassCastException at this assignment.
      BaseOperateActivityBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new ChatroomHallBannerItemBinding((ConstraintLayout) rootView, bannerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The name the V2 hot list's banner row binds by. */
  @NonNull
  public static ChatroomHallBannerItemBinding bindViews(@NonNull View rootView) {
    // Delegates unchanged, so it throws the same NullPointerException or ClassCastException as
    // bind.
    return bind(rootView);
  }
}
