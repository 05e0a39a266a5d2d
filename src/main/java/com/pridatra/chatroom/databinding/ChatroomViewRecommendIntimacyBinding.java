/*
 * Binds chatroom_view_recommend_intimacy to typed fields: a ChatDraweeView avatar and three text
 * views. Callers get an instance from an inflate overload, which inflates and then delegates to
 * bind, or from bind directly on an existing root. All four children are looked up by id in the
 * order ivAvatar, tvIntimacyLevel, tvIntimacy, tvNickName, and all must be present.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_view_recommend_intimacy: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewRecommendIntimacyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found with a cast to ChatDraweeView, so the view carrying ivAvatar in the layout has to be
   * that class or a subclass.
   */
  @NonNull
  public final ChatDraweeView ivAvatar;

  @NonNull
  public final TextView tvIntimacyLevel;

  @NonNull
  public final TextView tvIntimacy;

  @NonNull
  public final TextView tvNickName;

  public ChatroomViewRecommendIntimacyBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivAvatar, @NonNull TextView tvIntimacyLevel, @NonNull TextView tvIntimacy, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvIntimacyLevel = tvIntimacyLevel;
    this.tvIntimacy = tvIntimacy;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewRecommendIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewRecommendIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent given here only shapes the root's layout params; the false argument leaves
    // attaching to the addView call below.
    View root = inflater.inflate(R.layout.chatroom_view_recommend_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewRecommendIntimacyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivAvatar;
      ChatDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvIntimacyLevel;
      TextView tvIntimacyLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacyLevel == null) {
        break missingId;
      }

      id = R.id.tvIntimacy;
      TextView tvIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacy == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new ChatroomViewRecommendIntimacyBinding((ConstraintLayout) rootView, ivAvatar, tvIntimacyLevel, tvIntimacy, tvNickName);
    }
    // Only four ids can end up here, and the first missing one wins. With ivAvatar and
    // tvIntimacyLevel present but tvIntimacy absent, the message names tvIntimacy and tvNickName
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
