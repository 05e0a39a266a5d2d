/*
 * Holds direct references to the six child views of a guide popup layout plus its ConstraintLayout
 * root, so callers reach them without repeated id lookups. inflate creates the view tree,
 * optionally attaches it, then passes it to bind. bind looks up each child by id in a fixed order
 * and builds the binding only when all are found. If any lookup fails, bind throws and names the
 * first missing id, so a returned binding never holds a null view.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_popup_room_detail_guide_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomPopupRoomDetailGuideLayoutBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final android.widget.ImageView mIvArrow;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  @NonNull
  public final com.hb.lib.widget.DynamicButton mTvGuide;

  @NonNull
  public final android.widget.ImageView mIvGuide;

  @NonNull
  public final android.widget.ImageView mIvImage;

  @NonNull
  public final com.hb.lib.widget.DynamicHbTextView mTvContent;

  /**
   * Stores the views as given; bind is the path that checks each one is present before calling
   * this.
   */
  public ChatroomPopupRoomDetailGuideLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView mIvArrow, @NonNull androidx.constraintlayout.widget.ConstraintLayout contentLayout, @NonNull com.hb.lib.widget.DynamicButton mTvGuide, @NonNull android.widget.ImageView mIvGuide, @NonNull android.widget.ImageView mIvImage, @NonNull com.hb.lib.widget.DynamicHbTextView mTvContent) {
    this.rootView = rootView;
    this.mIvArrow = mIvArrow;
    this.contentLayout = contentLayout;
    this.mTvGuide = mTvGuide;
    this.mIvGuide = mIvGuide;
    this.mIvImage = mIvImage;
    this.mTvContent = mTvContent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomPopupRoomDetailGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomPopupRoomDetailGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach set to false gives the root layout params generated by
    // parent. It stays detached until the explicit addView below.
    View root = inflater.inflate(R.layout.chatroom_popup_room_detail_guide_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomPopupRoomDetailGuideLayoutBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so after a break it still names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the error path.
    missingId: {
      id = R.id.mIvArrow;
      // findChildViewById searches below rootView and returns null when no descendant carries the
      // id.
      android.widget.ImageView mIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (mIvArrow == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // Example: if mIvArrow is found but this returns null, id is still R.id.contentLayout at the
      // break, and the exception names contentLayout.
      androidx.constraintlayout.widget.ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.mTvGuide;
      com.hb.lib.widget.DynamicButton mTvGuide = ViewBindings.findChildViewById(rootView, id);
      if (mTvGuide == null) {
        break missingId;
      }

      id = R.id.mIvGuide;
      android.widget.ImageView mIvGuide = ViewBindings.findChildViewById(rootView, id);
      if (mIvGuide == null) {
        break missingId;
      }

      id = R.id.mIvImage;
      android.widget.ImageView mIvImage = ViewBindings.findChildViewById(rootView, id);
      if (mIvImage == null) {
        break missingId;
      }

      id = R.id.mTvContent;
      com.hb.lib.widget.DynamicHbTextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast fails if the root view is not a
      // ConstraintLayout.
      return new ChatroomPopupRoomDetailGuideLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, mIvArrow, contentLayout, mTvGuide, mIvGuide, mIvImage, mTvContent);
    }
    // getResourceName turns the numeric id into its package:type/name form, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
