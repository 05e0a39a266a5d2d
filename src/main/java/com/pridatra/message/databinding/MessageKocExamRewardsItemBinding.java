/*
 * Wraps the message_koc_exam_rewards_item layout: a LinearLayout root with an icon and two texts.
 * inflate builds the layout and calls bind. bind resolves ivIcon, tvName and tvDesc in that order
 * and returns them together, or throws on the first one absent.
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
 * No instance exists without all three views, since the constructor is private and reached only
 * from bind.
 */
public final class MessageKocExamRewardsItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  /**
   * Private, so instances come only from bind, after each lookup has succeeded.
   */
  private MessageKocExamRewardsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvName, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageKocExamRewardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes get no LayoutParams until the
    // row is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageKocExamRewardsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned View is this item's own root; adding to
    // parent, when asked, is done by hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.message_koc_exam_rewards_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageKocExamRewardsItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id naming that view; the code after the block reports it.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException at this
      // cast.
      return new MessageKocExamRewardsItemBinding((LinearLayout) rootView, ivIcon, tvName, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
