/*
 * Binds a FrameLayout-rooted layout holding an avatar image, a text view and a plain cover view.
 * Both inflate overloads end in bind, which finds the three children and throws if any is absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.mine.R;

public final class MineUserHomeAvatarIndicatorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvReal;

  @NonNull
  public final View coverBgView;

  private MineUserHomeAvatarIndicatorItemBinding(@NonNull FrameLayout rootView, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvReal, @NonNull View coverBgView) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvReal = tvReal;
    this.coverBgView = coverBgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineUserHomeAvatarIndicatorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to inflate only so the root gets layout params generated by that parent;
   * attaching is done separately with addView, which needs a non-null parent when attachToParent
   * is true, or it throws NullPointerException.
   */
  @NonNull
  public static MineUserHomeAvatarIndicatorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.K2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineUserHomeAvatarIndicatorItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup share one failure path: id is updated before each
    // lookup, so after a break it still holds the id that came back null. For example, if tv_real
    // is absent, the block exits with id set to R.id.tv_real and that name is reported.
    missingId: {
      id = R.id.iv_avatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_real;
      TextView tvReal = ViewBindings.findChildViewById(rootView, id);
      if (tvReal == null) {
        break missingId;
      }

      id = R.id.cover_bg_view;
      View coverBgView = ViewBindings.findChildViewById(rootView, id);
      if (coverBgView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast needs the root to be a FrameLayout.
      return new MineUserHomeAvatarIndicatorItemBinding((FrameLayout) rootView, ivAvatar, tvReal, coverBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
