/*
 * Binds the header of the intimacy task list: a title background, a title image and a RecyclerView
 * for the levels, under a ConstraintLayout root. inflate builds it from the layout and calls bind.
 * bind looks up the three ids inside one labelled block and jumps to a single throw on the first
 * miss.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Binding of the intimacy task list's header: the title and the strip of levels.
 */
public final class MessageDialogIntimacyTaskHeaderViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View titleBgView;

  @NonNull
  public final AppCompatImageView titleImgView;

  @NonNull
  public final RecyclerView headerLevel;

  /**
   * Public, so an instance can also be assembled from existing views; unlike bind, it looks
   * nothing up.
   */
  public MessageDialogIntimacyTaskHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View titleBgView,
      @NonNull AppCompatImageView titleImgView,
      @NonNull RecyclerView headerLevel) {
    this.rootView = rootView;
    this.titleBgView = titleBgView;
    this.titleImgView = titleImgView;
    this.headerLevel = headerLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogIntimacyTaskHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogIntimacyTaskHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is passed; attaching is left to the following
    // check, which needs parent non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.message_dialog_intimacy_task_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogIntimacyTaskHeaderViewBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the message after the block names the view that was missing.
    int id;
    missingId: {
      id = R.id.message_ith_title_bg;
      View titleBgView = ViewBindings.findChildViewById(rootView, id);
      if (titleBgView == null) {
        break missingId;
      }

      id = R.id.message_ith_title_img;
      AppCompatImageView titleImgView = ViewBindings.findChildViewById(rootView, id);
      if (titleImgView == null) {
        break missingId;
      }

      // The level strip is bound as a bare RecyclerView; this binding sets neither its adapter nor
      // its layout manager.
      id = R.id.message_ith_header_level;
      RecyclerView headerLevel = ViewBindings.findChildViewById(rootView, id);
      if (headerLevel == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new MessageDialogIntimacyTaskHeaderViewBinding((ConstraintLayout) rootView, titleBgView, titleImgView, headerLevel);
    }
    // Reached only through a break; for example, if headerLevel is absent, id holds
    // message_ith_header_level and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
