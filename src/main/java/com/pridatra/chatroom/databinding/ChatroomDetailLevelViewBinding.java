/*
 * Binds the layout resource u to its root ConstraintLayout and four children: three ChatDraweeView
 * images and a TextView. The inflate overloads create the tree and pass it to bind. bind resolves
 * ivLevelIcon, ivLevelSimpleIcon, tvLevel and ivLevelBg in that order before it constructs the
 * holder.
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
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout u: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDetailLevelViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView ivLevelIcon;

  @NonNull
  public final ChatDraweeView ivLevelSimpleIcon;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final ChatDraweeView ivLevelBg;

  /**
   * Public, so callers can also build a holder from views they found themselves. Nothing here
   * checks that the arguments are non-null.
   */
  public ChatroomDetailLevelViewBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView ivLevelIcon, @NonNull ChatDraweeView ivLevelSimpleIcon, @NonNull TextView tvLevel, @NonNull ChatDraweeView ivLevelBg) {
    this.rootView = rootView;
    this.ivLevelIcon = ivLevelIcon;
    this.ivLevelSimpleIcon = ivLevelSimpleIcon;
    this.tvLevel = tvLevel;
    this.ivLevelBg = ivLevelBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDetailLevelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDetailLevelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so a non-null parent only provides layout params; the attach
    // happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.u, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDetailLevelViewBinding bind(@NonNull View rootView) {
    int id;
    // On the first lookup that returns null, control leaves the block with id set to that view's
    // id. For instance, a tree with tvLevel but no ivLevelSimpleIcon reports ivLevelSimpleIcon and
    // never reaches tvLevel.
    missingId: {
      id = R.id.ivLevelIcon;
      ChatDraweeView ivLevelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelIcon == null) {
        break missingId;
      }

      id = R.id.ivLevelSimpleIcon;
      ChatDraweeView ivLevelSimpleIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelSimpleIcon == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.ivLevelBg;
      ChatDraweeView ivLevelBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLevelBg == null) {
        break missingId;
      }

      return new ChatroomDetailLevelViewBinding((ConstraintLayout) rootView, ivLevelIcon, ivLevelSimpleIcon, tvLevel, ivLevelBg);
    }
    // The id's name goes into the message, which is thrown as a NullPointerException instead of
    // returning a holder with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
