/*
 * Gives typed, final references to the views of the base_dialog_app_push_reward_once layout. Both
 * inflate overloads funnel into bind, which is also usable on an existing tree. bind resolves
 * seven child views by id, from cl_button to tv_click. It returns an instance only when all are
 * found, and otherwise throws naming the first missing id. Here the header and title views are
 * declared as plain ImageView.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.widget.DynamicTextView;
import com.hb.lib.widget.MaxHeightRecyclerView;

import hb.drawable.shape.view.HbConstraintLayout;

public final class BaseDialogAppPushRewardOnceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final HbConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final MaxHeightRecyclerView rvReward;

  @NonNull
  public final DynamicTextView tvClick;

  /**
   * Takes views that were already found and keeps them as is. Validation lives in bind, not here.
   */
  public BaseDialogAppPushRewardOnceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clButton, @NonNull HbConstraintLayout clContent,
      @NonNull ImageView ivClose, @NonNull ImageView ivHeader, @NonNull ImageView ivTitle,
      @NonNull MaxHeightRecyclerView rvReward, @NonNull DynamicTextView tvClick) {
    this.rootView = rootView;
    this.clButton = clButton;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.ivTitle = ivTitle;
    this.rvReward = rvReward;
    this.tvClick = tvClick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogAppPushRewardOnceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogAppPushRewardOnceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. With attachToParent set, the root is added afterwards,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.base_dialog_app_push_reward_once, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogAppPushRewardOnceBinding bind(@NonNull View rootView) {
    // Reports the id of the first required view that is missing.
    int id;
    // Before each lookup, id is set to the view about to be searched. If iv_title returns null,
    // the break leaves id equal to R.id.iv_title, and rv_reward and tv_click are skipped.
    missingId: {
      id = R.id.cl_button;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.cl_content;
      HbConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.rv_reward;
      MaxHeightRecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.tv_click;
      DynamicTextView tvClick = ViewBindings.findChildViewById(rootView, id);
      if (tvClick == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The root itself must be a ConstraintLayout
      // or the cast throws.
      return new BaseDialogAppPushRewardOnceBinding((ConstraintLayout) rootView, clButton, clContent,
          ivClose, ivHeader, ivTitle, rvReward, tvClick);
    }
    // Converts the stored id into its full resource name so the thrown message can name the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
