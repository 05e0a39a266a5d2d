/*
 * Inflates or wraps the result dialog layout and keeps typed references to its ConstraintLayout
 * root and eight children. These are the reward list, the avatar, the wealth level view, the
 * background image, an inner content layout, two DynamicButtons and an empty-state view. The
 * inflate overloads inflate the layout and then call bind, which looks up each child in turn and
 * throws as soon as one is missing. A returned binding therefore never has a null field.
 */
package com.pridatra.chatroom.sub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.WealthLevelView;
import com.hb.lib.widget.DynamicButton;
import com.pridatra.chatroom.sub.R;
import hb.drawable.shape.view.HbConstraintLayout;

/**
 * Binding for layout chatroom_dialog_bless_bag_result: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogBlessBagResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final WealthLevelView wealthLevelView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final HbConstraintLayout clContent;

  @NonNull
  public final DynamicButton tvAction;

  /**
   * Typed as plain View, so bind accepts a view of any class carrying this id.
   */
  @NonNull
  public final View groupEmpty;

  @NonNull
  public final DynamicButton tvEmptyTip;

  public ChatroomDialogBlessBagResultBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvRewards, @NonNull ImageView ivAvatar, @NonNull WealthLevelView wealthLevelView, @NonNull ImageView ivBg, @NonNull HbConstraintLayout clContent, @NonNull DynamicButton tvAction, @NonNull View groupEmpty, @NonNull DynamicButton tvEmptyTip) {
    this.rootView = rootView;
    this.rvRewards = rvRewards;
    this.ivAvatar = ivAvatar;
    this.wealthLevelView = wealthLevelView;
    this.ivBg = ivBg;
    this.clContent = clContent;
    this.tvAction = tvAction;
    this.groupEmpty = groupEmpty;
    this.tvEmptyTip = tvEmptyTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogBlessBagResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root's layout params come only from the
    // layout file until a caller adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogBlessBagResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false yields parent-specific layout params without
    // attaching the view. The addView below attaches it when asked, and needs a non-null parent to
    // do so.
    View root = inflater.inflate(R.layout.chatroom_dialog_bless_bag_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogBlessBagResultBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that the code after the labeled block can name the first
    // missing view.
    int id;
    missingId: {
      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.wealthLevelView;
      WealthLevelView wealthLevelView = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevelView == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.clContent;
      // clContent is a layout nested below the root, and the lookup still finds it because
      // findChildViewById searches all descendants, not just direct children.
      HbConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.tvAction;
      DynamicButton tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.groupEmpty;
      View groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmptyTip;
      DynamicButton tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      // Reached only when all eight children were found. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChatroomDialogBlessBagResultBinding((ConstraintLayout) rootView, rvRewards, ivAvatar, wealthLevelView, ivBg, clContent, tvAction, groupEmpty, tvEmptyTip);
    }
    // getResourceName gives the full "package:type/entry" form of the missing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
