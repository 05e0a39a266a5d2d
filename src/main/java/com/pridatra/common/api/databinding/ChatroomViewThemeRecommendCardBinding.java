/*
 * Binds chatroom_view_theme_recommend_card: a ConstraintLayout root with a RecyclerView
 * (rv_mike_user), a title TextView, a plain view with id view_join and an ImageView with id
 * view_theme_icon. The inflate overloads build a new root and hand it to bind. bind resolves the
 * four ids in that order and either returns a binding with every field set or throws for the first
 * id not found. The root field is private and reachable only through getRoot.
 */
package com.pridatra.common.api.databinding;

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
import com.pridatra.common.api.R;

public final class ChatroomViewThemeRecommendCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mRvMikeUser;

  @NonNull
  public final TextView mTvTitle;

  /**
   * Declared as View, so the layout may use any view class for view_join; only its presence is
   * checked.
   */
  @NonNull
  public final View mViewJoin;

  @NonNull
  public final ImageView mViewThemeIcon;

  private ChatroomViewThemeRecommendCardBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView mRvMikeUser, @NonNull TextView mTvTitle, @NonNull View mViewJoin, @NonNull ImageView mViewThemeIcon) {
    this.rootView = rootView;
    this.mRvMikeUser = mRvMikeUser;
    this.mTvTitle = mTvTitle;
    this.mViewJoin = mViewJoin;
    this.mViewThemeIcon = mViewThemeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewThemeRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewThemeRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the card root as the return value while parent supplies
    // LayoutParams. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.chatroom_view_theme_recommend_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewThemeRecommendCardBinding bind(@NonNull View rootView) {
    int id;
    // For example, with rv_mike_user and tv_title present but view_join absent, the third check
    // breaks with id set to R.id.view_join. The exception then names view_join, and
    // view_theme_icon is never looked up.
    missingId: {
      id = R.id.rv_mike_user;
      RecyclerView mRvMikeUser = ViewBindings.findChildViewById(rootView, id);
      if (mRvMikeUser == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.view_join;
      View mViewJoin = ViewBindings.findChildViewById(rootView, id);
      if (mViewJoin == null) {
        break missingId;
      }

      id = R.id.view_theme_icon;
      ImageView mViewThemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mViewThemeIcon == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ChatroomViewThemeRecommendCardBinding((ConstraintLayout) rootView, mRvMikeUser, mTvTitle, mViewJoin, mViewThemeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
