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
import com.hb.lib.base.widget.WealthLevelView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_view_enter: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewEnterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final View pagView;

  @NonNull
  public final View groupEnter;

  @NonNull
  public final WealthLevelView wealthLevel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivAvatar;

  public ChatroomViewEnterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg, @NonNull ImageView ivCar, @NonNull View pagView, @NonNull View groupEnter, @NonNull WealthLevelView wealthLevel, @NonNull TextView tvName, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCar = ivCar;
    this.pagView = pagView;
    this.groupEnter = groupEnter;
    this.wealthLevel = wealthLevel;
    this.tvName = tvName;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewEnterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivCar;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.pagView;
      View pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = R.id.groupEnter;
      View groupEnter = ViewBindings.findChildViewById(rootView, id);
      if (groupEnter == null) {
        break missingId;
      }

      id = R.id.wealthLevel;
      WealthLevelView wealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (wealthLevel == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      return new ChatroomViewEnterBinding((ConstraintLayout) rootView, ivBg, ivCar, pagView, groupEnter, wealthLevel, tvName, ivAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
