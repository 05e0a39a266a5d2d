/*
 * Binds layout F1, whose ConstraintLayout root holds two ImageViews and two TextViews that bind
 * finds by id and stores in final fields. Both inflate forms load R.layout.F1 and pass the root to
 * bind, which throws NullPointerException naming the first id it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout F1: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentHomeFunItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvCover;

  @NonNull
  public final ImageView mIvIcon;

  @NonNull
  public final TextView mTvLabel;

  @NonNull
  public final TextView mTvOnlineNum;

  public ChatroomFragmentHomeFunItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvCover, @NonNull ImageView mIvIcon, @NonNull TextView mTvLabel, @NonNull TextView mTvOnlineNum) {
    this.rootView = rootView;
    this.mIvCover = mIvCover;
    this.mIvIcon = mIvIcon;
    this.mTvLabel = mTvLabel;
    this.mTvOnlineNum = mTvOnlineNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentHomeFunItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentHomeFunItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind looks for the four ids below, so the layout loaded here must contain views with those
    // ids under a ConstraintLayout root.
    View root = inflater.inflate(R.layout.F1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentHomeFunItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go cover, icon, label, then online count. A break at any step leaves id at that
    // step's value, so the error names that view and none after it.
    missingId: {
      id = R.id.mIvCover;
      ImageView mIvCover = ViewBindings.findChildViewById(rootView, id);
      if (mIvCover == null) {
        break missingId;
      }

      id = R.id.mIvIcon;
      ImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.mTvLabel;
      TextView mTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (mTvLabel == null) {
        break missingId;
      }

      id = R.id.mTvOnlineNum;
      TextView mTvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (mTvOnlineNum == null) {
        break missingId;
      }

      // All four views are non-null here, matching the NonNull fields; the root cast is the last
      // step that can fail.
      return new ChatroomFragmentHomeFunItemLayoutBinding((ConstraintLayout) rootView, mIvCover, mIvIcon, mTvLabel, mTvOnlineNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
