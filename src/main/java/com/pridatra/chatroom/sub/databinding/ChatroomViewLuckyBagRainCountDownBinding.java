/*
 * Inflates or wraps the countdown layout and keeps typed references to its ConstraintLayout root,
 * two ViewStubs, a countdown text, an avatar and a title. The inflate overloads inflate the layout
 * and pass the root to bind. bind looks up the five children in order and throws, naming the first
 * missing id, before any binding is built.
 */
package com.pridatra.chatroom.sub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_view_lucky_bag_rain_count_down: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewLuckyBagRainCountDownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the ViewStub object itself. Once ViewStub.inflate replaces the stub in the hierarchy,
   * this field still refers to the detached stub, not to the view that took its place.
   */
  @NonNull
  public final ViewStub stubPagLeft;

  @NonNull
  public final ViewStub stubPagRight;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvTitle;

  public ChatroomViewLuckyBagRainCountDownBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub stubPagLeft, @NonNull ViewStub stubPagRight, @NonNull TextView tvCountDown, @NonNull ImageView ivAvatar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.stubPagLeft = stubPagLeft;
    this.stubPagRight = stubPagRight;
    this.tvCountDown = tvCountDown;
    this.ivAvatar = ivAvatar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewLuckyBagRainCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewLuckyBagRainCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build parent layout params
    // without attaching the view. addView below attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_view_lucky_bag_rain_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewLuckyBagRainCountDownBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so a break leaves it naming the first missing child.
    int id;
    missingId: {
      // The stubs are found by their own ids. This works here because bind runs on a freshly
      // inflated layout, before either stub has been replaced.
      id = R.id.stubPagLeft;
      ViewStub stubPagLeft = ViewBindings.findChildViewById(rootView, id);
      if (stubPagLeft == null) {
        break missingId;
      }

      id = R.id.stubPagRight;
      ViewStub stubPagRight = ViewBindings.findChildViewById(rootView, id);
      if (stubPagRight == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChatroomViewLuckyBagRainCountDownBinding((ConstraintLayout) rootView, stubPagLeft, stubPagRight, tvCountDown, ivAvatar, tvTitle);
    }
    // getResourceName gives the full "package:type/entry" name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
