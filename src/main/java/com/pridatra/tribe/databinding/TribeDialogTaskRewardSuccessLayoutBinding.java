/*
 * Wraps the reward-success dialog layout. inflate builds the view tree from
 * R.layout.tribe_dialog_task_reward_success_layout and hands the root to bind. bind finds the
 * close image, the points text and the confirm text under that root and keeps them in final
 * fields. Callers either inflate a fresh tree or bind a root they already hold. In both cases an
 * absent view stops construction with a NullPointerException, so a built instance holds all three
 * views.
 */
package com.pridatra.tribe.databinding;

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
import com.pridatra.tribe.R;

public final class TribeDialogTaskRewardSuccessLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView mIvClose;

  @NonNull
  public final TextView mTvPoints;

  @NonNull
  public final TextView mBtnConfirm;

  private TribeDialogTaskRewardSuccessLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView mIvClose, @NonNull TextView mTvPoints, @NonNull TextView mBtnConfirm) {
    this.rootView = rootView;
    this.mIvClose = mIvClose;
    this.mTvPoints = mTvPoints;
    this.mBtnConfirm = mBtnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeDialogTaskRewardSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout params are not resolved against any container, and
    // the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeDialogTaskRewardSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params, and attaching is done by
    // hand below. A true attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.tribe_dialog_task_reward_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeDialogTaskRewardSuccessLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mIvClose;
      ImageView mIvClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvClose == null) {
        break missingId;
      }

      id = R.id.mTvPoints;
      TextView mTvPoints = ViewBindings.findChildViewById(rootView, id);
      if (mTvPoints == null) {
        break missingId;
      }

      id = R.id.mBtnConfirm;
      TextView mBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (mBtnConfirm == null) {
        break missingId;
      }

      return new TribeDialogTaskRewardSuccessLayoutBinding((LinearLayout) rootView, mIvClose, mTvPoints, mBtnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
