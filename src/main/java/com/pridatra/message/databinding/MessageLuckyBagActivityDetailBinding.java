/*
 * Binds the p_luckybag_activity_detail layout, a LinearLayout root, to seven typed views. These
 * are a toolbar, a cover image, an avatar image, three texts and a FrameLayout container. inflate
 * builds the layout and passes the root to bind. bind resolves the views in declaration order and
 * returns them together, or throws naming the first id it cannot find. The instance holds only
 * view references and no data.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import hb.xstatic.core.view.XToolbarLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * The class name and the inflated layout name differ; the layout is p_luckybag_activity_detail,
 * which is the resource to edit when changing these views.
 */
public final class MessageLuckyBagActivityDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The toolbar is an XToolbarLayout, so the view under chtitlebar must be that class or a
   * subclass of it.
   */
  @NonNull
  public final XToolbarLayout chtitlebar;

  @NonNull
  public final ImageView detailCover;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvBlessing;

  @NonNull
  public final TextView tvLuckyBagStatus;

  @NonNull
  public final FrameLayout listContainer;

  private MessageLuckyBagActivityDetailBinding(@NonNull LinearLayout rootView, @NonNull XToolbarLayout chtitlebar, @NonNull ImageView detailCover, @NonNull ImageView avatarView, @NonNull TextView tvNickname, @NonNull TextView tvBlessing, @NonNull TextView tvLuckyBagStatus, @NonNull FrameLayout listContainer) {
    this.rootView = rootView;
    this.chtitlebar = chtitlebar;
    this.detailCover = detailCover;
    this.avatarView = avatarView;
    this.tvNickname = tvNickname;
    this.tvBlessing = tvBlessing;
    this.tvLuckyBagStatus = tvLuckyBagStatus;
    this.listContainer = listContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageLuckyBagActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageLuckyBagActivityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the activity root rather than the parent; a non-null parent,
    // when given, only provides LayoutParams, and attaching with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.p_luckybag_activity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageLuckyBagActivityDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A view missing under chtitlebar ends the lookups at once, and the message names chtitlebar
      // even if later views are also absent.
      id = R.id.chtitlebar;
      XToolbarLayout chtitlebar = ViewBindings.findChildViewById(rootView, id);
      if (chtitlebar == null) {
        break missingId;
      }

      id = R.id.detailCover;
      ImageView detailCover = ViewBindings.findChildViewById(rootView, id);
      if (detailCover == null) {
        break missingId;
      }

      // avatarView is typed ImageView here, while other bindings use the same id name for a
      // UserAvatarView; each layout fixes the class, and a mismatch throws ClassCastException on
      // this assignment.
      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvBlessing;
      TextView tvBlessing = ViewBindings.findChildViewById(rootView, id);
      if (tvBlessing == null) {
        break missingId;
      }

      id = R.id.tvLuckyBagStatus;
      TextView tvLuckyBagStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckyBagStatus == null) {
        break missingId;
      }

      id = R.id.listContainer;
      // listContainer is only located here; whatever goes inside the FrameLayout is added
      // elsewhere.
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // All seven views exist; the root must be a LinearLayout for this cast to succeed.
      return new MessageLuckyBagActivityDetailBinding((LinearLayout) rootView, chtitlebar, detailCover, avatarView, tvNickname, tvBlessing, tvLuckyBagStatus, listContainer);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into readable text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
