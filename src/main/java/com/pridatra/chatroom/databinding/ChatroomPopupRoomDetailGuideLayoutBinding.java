package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.DynamicButton;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_popup_room_detail_guide_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomPopupRoomDetailGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvArrow;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DynamicButton mTvGuide;

  @NonNull
  public final ImageView mIvGuide;

  public ChatroomPopupRoomDetailGuideLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvArrow, @NonNull ConstraintLayout contentLayout, @NonNull DynamicButton mTvGuide, @NonNull ImageView mIvGuide) {
    this.rootView = rootView;
    this.mIvArrow = mIvArrow;
    this.contentLayout = contentLayout;
    this.mTvGuide = mTvGuide;
    this.mIvGuide = mIvGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomPopupRoomDetailGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomPopupRoomDetailGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_popup_room_detail_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomPopupRoomDetailGuideLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mIvArrow;
      ImageView mIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (mIvArrow == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mTvGuide;
      DynamicButton mTvGuide = ViewBindings.findChildViewById(rootView, id);
      if (mTvGuide == null) {
        break missingId;
      }

      id = R.id.mIvGuide;
      ImageView mIvGuide = ViewBindings.findChildViewById(rootView, id);
      if (mIvGuide == null) {
        break missingId;
      }

      return new ChatroomPopupRoomDetailGuideLayoutBinding((ConstraintLayout) rootView, mIvArrow, contentLayout, mTvGuide, mIvGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
