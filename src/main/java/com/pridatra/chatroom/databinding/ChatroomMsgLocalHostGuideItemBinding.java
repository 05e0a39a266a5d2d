/*
 * Inflates chatroom_msg_local_host_guide_item, or binds an existing copy of it, and exposes the
 * ConstraintLayout root, a TextView and a plain View found by the layoutGuide ID. The
 * single-argument inflate delegates with a null parent and no attaching. The three-argument one
 * inflates and then hands the root to bind, which checks every required child before construction.
 */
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
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_msg_local_host_guide_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgLocalHostGuideItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed only as View, so callers get no subclass methods without a cast.
   */
  @NonNull
  public final View layoutGuide;

  public ChatroomMsgLocalHostGuideItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent, @NonNull View layoutGuide) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.layoutGuide = layoutGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgLocalHostGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgLocalHostGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params; addView below is the only attaching
    // step.
    View root = inflater.inflate(R.layout.chatroom_msg_local_host_guide_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgLocalHostGuideItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tvContent then layoutGuide. The first null jumps out of the block with id still
    // set to that lookup, and the message then names it.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.layoutGuide;
      View layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      return new ChatroomMsgLocalHostGuideItemBinding((ConstraintLayout) rootView, tvContent, layoutGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
