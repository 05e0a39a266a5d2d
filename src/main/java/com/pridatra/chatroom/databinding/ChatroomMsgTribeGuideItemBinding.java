/*
 * Inflates layout h4, or wraps an h4 tree that is already inflated, and hands back its avatar,
 * title, content and confirm views as final fields. The constructor is private, so every instance
 * comes from bind: both inflate overloads end there. bind looks up the four children in a fixed
 * order and either builds the binding or throws naming the first id it could not find. Each
 * instance holds references into exactly one inflated tree.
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
import com.hb.lib.base.widget.ChatAvatarView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout h4: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgTribeGuideItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatAvatarView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvConfirm;

  private ChatroomMsgTribeGuideItemBinding(@NonNull ConstraintLayout rootView, @NonNull ChatAvatarView ivIcon, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgTribeGuideItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgTribeGuideItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent with attach set to false, so the inflater builds
    // layout params from the parent without adding the view. addView then attaches it only when
    // asked. With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.h4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgTribeGuideItemBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it still holds the view that was
    // missing. For example, if ivIcon and tvTitle are found but tvContent is not, the message
    // carries the tvContent resource name.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ChatAvatarView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root of h4 must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new ChatroomMsgTribeGuideItemBinding((ConstraintLayout) rootView, ivIcon, tvTitle, tvContent, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
