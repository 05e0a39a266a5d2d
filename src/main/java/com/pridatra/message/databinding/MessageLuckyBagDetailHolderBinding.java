/*
 * Binds one p_luckybag_detail_item row, a LinearLayout root with an avatar image and three texts.
 * inflate creates the row and calls bind. bind finds avatarView, nickName, tvTime and tvAmount in
 * that order and throws naming the first one it cannot find.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Instances come only from bind, so a binding always carries all four views.
 */
public final class MessageLuckyBagDetailHolderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvAmount;

  private MessageLuckyBagDetailHolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatarView, @NonNull TextView nickName, @NonNull TextView tvTime, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nickName = nickName;
    this.tvTime = tvTime;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLuckyBagDetailHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams for the row root, so its layout_ attributes wait until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLuckyBagDetailHolderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the row root because attach is false; when attachToParent is true, the
    // code adds the row to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.p_luckybag_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLuckyBagDetailHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // avatarView must be an ImageView or a subclass; another class under this id throws
      // ClassCastException instead of a missing-view error.
      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new MessageLuckyBagDetailHolderBinding((LinearLayout) rootView, avatarView, nickName, tvTime, tvAmount);
    }
    // Only the first absent id is reported; with tvTime and tvAmount both missing, the message
    // names tvTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
