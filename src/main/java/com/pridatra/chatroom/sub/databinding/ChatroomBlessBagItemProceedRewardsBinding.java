/*
 * Inflates or wraps the reward row layout and keeps typed references to its ConstraintLayout root
 * and four children: an icon, a price, a name and a count. Both inflate overloads inflate the
 * layout and then pass the root to bind, while bind alone serves callers who already hold an
 * inflated view. bind looks up each child by id and throws as soon as one is absent, so a returned
 * binding always has every field filled.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_bless_bag_item_proceed_rewards: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomBlessBagItemProceedRewardsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvCount;

  public ChatroomBlessBagItemProceedRewardsBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivIcon, @NonNull TextView tvPrice, @NonNull TextView tvName, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvPrice = tvPrice;
    this.tvName = tvName;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomBlessBagItemProceedRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root receives no layout params from a
    // parent until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomBlessBagItemProceedRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params that suit
    // the parent without adding the view. The addView below does the attaching, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_bless_bag_item_proceed_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomBlessBagItemProceedRewardsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it names the first view that was not
    // found, and that name goes into the exception.
    int id;
    missingId: {
      id = R.id.ivIcon;
      // ViewBindings.findChildViewById searches the descendants of rootView, so a view can sit at
      // any depth, but the root itself never matches.
      ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout, so calling bind on any other
      // kind of view throws ClassCastException.
      return new ChatroomBlessBagItemProceedRewardsBinding((ConstraintLayout) rootView, ivIcon, tvPrice, tvName, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
