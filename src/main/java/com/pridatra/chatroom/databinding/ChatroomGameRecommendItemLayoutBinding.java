/*
 * Exposes the six required child views of R.layout.a2 and its ConstraintLayout root as final
 * fields, including a nested RecyclerView, mRankRv. inflate builds the tree and passes it to bind,
 * which looks the children up in a fixed order. A returned binding has every field non-null, and
 * the first absent child stops binding with a NullPointerException that names its id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout a2: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomGameRecommendItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvGo;

  @NonNull
  public final RecyclerView mRankRv;

  @NonNull
  public final ImageView mIvCrown;

  @NonNull
  public final ImageView mViewBackground;

  @NonNull
  public final ImageView mIvGameIcon;

  @NonNull
  public final TextView mTvGameName;

  public ChatroomGameRecommendItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mTvGo, @NonNull RecyclerView mRankRv, @NonNull ImageView mIvCrown, @NonNull ImageView mViewBackground, @NonNull ImageView mIvGameIcon, @NonNull TextView mTvGameName) {
    this.rootView = rootView;
    this.mTvGo = mTvGo;
    this.mRankRv = mRankRv;
    this.mIvCrown = mIvCrown;
    this.mViewBackground = mViewBackground;
    this.mIvGameIcon = mIvGameIcon;
    this.mTvGameName = mTvGameName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomGameRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params here; the container
    // it is later added to supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomGameRecommendItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps layout params computed from parent. The
    // explicit addView below attaches the root only when asked.
    View root = inflater.inflate(R.layout.a2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomGameRecommendItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order mTvGo, mRankRv, mIvCrown, mViewBackground, mIvGameIcon,
    // mTvGameName. id is overwritten before each one, so it names the lookup that failed.
    missingId: {
      id = R.id.mTvGo;
      TextView mTvGo = ViewBindings.findChildViewById(rootView, id);
      if (mTvGo == null) {
        break missingId;
      }

      id = R.id.mRankRv;
      RecyclerView mRankRv = ViewBindings.findChildViewById(rootView, id);
      if (mRankRv == null) {
        break missingId;
      }

      id = R.id.mIvCrown;
      ImageView mIvCrown = ViewBindings.findChildViewById(rootView, id);
      if (mIvCrown == null) {
        break missingId;
      }

      id = R.id.mViewBackground;
      ImageView mViewBackground = ViewBindings.findChildViewById(rootView, id);
      if (mViewBackground == null) {
        break missingId;
      }

      id = R.id.mIvGameIcon;
      ImageView mIvGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvGameIcon == null) {
        break missingId;
      }

      id = R.id.mTvGameName;
      TextView mTvGameName = ViewBindings.findChildViewById(rootView, id);
      if (mTvGameName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ChatroomGameRecommendItemLayoutBinding((ConstraintLayout) rootView, mTvGo, mRankRv, mIvCrown, mViewBackground, mIvGameIcon, mTvGameName);
    }
    // Example: if mIvCrown is absent, mTvGo and mRankRv are found and id is R.id.mIvCrown. The
    // message then ends with its resource name, in package:id/mIvCrown form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
