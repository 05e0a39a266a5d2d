/*
 * Inflates or wraps one number item layout and keeps typed references to its ConstraintLayout
 * root, a background image and a number text. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks up the two children in order and throws, naming the missing id, if
 * either is absent. The fields are final, so a binding always refers to the views found at bind
 * time.
 */
package com.pridatra.chatroom.sub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_lucky_bag_rain_number_item_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomLuckyBagRainNumberItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mNumberBg;

  @NonNull
  public final TextView mTvNumber;

  public ChatroomLuckyBagRainNumberItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mNumberBg, @NonNull TextView mTvNumber) {
    this.rootView = rootView;
    this.mNumberBg = mNumberBg;
    this.mTvNumber = mTvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLuckyBagRainNumberItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLuckyBagRainNumberItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false produces layout params for the parent without
    // attaching the view. The addView below attaches it when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_lucky_bag_rain_number_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLuckyBagRainNumberItemLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when the block is left early it holds the id of the missing view.
    int id;
    missingId: {
      id = R.id.mNumberBg;
      ImageView mNumberBg = ViewBindings.findChildViewById(rootView, id);
      if (mNumberBg == null) {
        break missingId;
      }

      id = R.id.mTvNumber;
      TextView mTvNumber = ViewBindings.findChildViewById(rootView, id);
      if (mTvNumber == null) {
        break missingId;
      }

      // Reached only when both children were found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ChatroomLuckyBagRainNumberItemLayoutBinding((ConstraintLayout) rootView, mNumberBg, mTvNumber);
    }
    // getResourceName gives the full "package:type/entry" name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
