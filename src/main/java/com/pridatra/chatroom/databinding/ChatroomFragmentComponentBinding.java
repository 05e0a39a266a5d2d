/*
 * Binds the chatroom_fragment_component layout, a ConstraintLayout root holding three banner views
 * found by id: two custom chat-room banner types and an OperateActivityBannerView. bind checks
 * them in declaration order and builds the binding only if all three exist. Otherwise it throws
 * NullPointerException naming the first absent id.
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
import com.pridatra.chatroom.R;
import com.hb.lib.base.widget.OperateActivityBannerView;
import com.pridatra.chatroom.view.banner.ChatRoomBusinessBannerView;
import com.pridatra.chatroom.view.banner.ChatRoomRegularBusinessBannerView;

/**
 * Binding for layout chatroom_fragment_component: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatRoomBusinessBannerView viewBusinessBanner;

  @NonNull
  public final ChatRoomRegularBusinessBannerView viewRegularBusinessBanner;

  @NonNull
  public final OperateActivityBannerView viewBanner;

  public ChatroomFragmentComponentBinding(@NonNull ConstraintLayout rootView, @NonNull ChatRoomBusinessBannerView viewBusinessBanner, @NonNull ChatRoomRegularBusinessBannerView viewRegularBusinessBanner, @NonNull OperateActivityBannerView viewBanner) {
    this.rootView = rootView;
    this.viewBusinessBanner = viewBusinessBanner;
    this.viewRegularBusinessBanner = viewRegularBusinessBanner;
    this.viewBanner = viewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentComponentBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first missing banner. For example, if only
    // viewRegularBusinessBanner is absent, id still holds R.id.viewRegularBusinessBanner when the
    // exception is built, and viewBanner is never looked up.
    missingId: {
      id = R.id.viewBusinessBanner;
      // findChildViewById returns through a generic type, so a view of a different class under
      // this id fails with ClassCastException at this assignment rather than yielding null.
      ChatRoomBusinessBannerView viewBusinessBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBusinessBanner == null) {
        break missingId;
      }

      id = R.id.viewRegularBusinessBanner;
      ChatRoomRegularBusinessBannerView viewRegularBusinessBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewRegularBusinessBanner == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OperateActivityBannerView viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      // The banners are stored as found; the constructor does no further setup on them.
      return new ChatroomFragmentComponentBinding((ConstraintLayout) rootView, viewBusinessBanner, viewRegularBusinessBanner, viewBanner);
    }
    // Reached only by a break. The resource name is resolved from the root's Resources to build
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
