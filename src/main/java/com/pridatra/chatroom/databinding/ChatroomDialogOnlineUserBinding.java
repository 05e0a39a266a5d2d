package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.ChatTabLayout;
import com.hb.lib.base.widget.banner.OperateActivityBannerIndicatorView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_online_user: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogOnlineUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final OperateActivityBannerIndicatorView viewPager;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ChatTabLayout tabLayout;

  public ChatroomDialogOnlineUserBinding(@NonNull ConstraintLayout rootView, @NonNull OperateActivityBannerIndicatorView viewPager, @NonNull TextView btnClose, @NonNull ChatTabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.btnClose = btnClose;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogOnlineUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogOnlineUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_dialog_online_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogOnlineUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewPager;
      OperateActivityBannerIndicatorView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      ChatTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new ChatroomDialogOnlineUserBinding((ConstraintLayout) rootView, viewPager, btnClose, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
