/*
 * Binds the notice detail layout, a FrameLayout root with bodyView, closeView and contentText, to
 * final public fields. inflate builds the tree detached and calls bind. bind checks the three ids
 * in order inside a labeled block and throws a NullPointerException naming the first one missing.
 * Otherwise it casts the root and calls the private constructor.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

public final class MessageOfficialDialogNoticeDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bodyView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView contentText;

  /**
   * Private, so every instance comes from bind with all three views found.
   */
  private MessageOfficialDialogNoticeDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout bodyView, @NonNull ImageView closeView, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.bodyView = bodyView;
    this.closeView = closeView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOfficialDialogNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialDialogNoticeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root; attaching happens below only on
    // request, and then parent must be non-null.
    View root = inflater.inflate(R.layout.message_official_dialog_notice_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOfficialDialogNoticeDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the break leaves it naming the missing view; with
      // bodyView absent, the message names bodyView regardless of the others.
      id = R.id.bodyView;
      LinearLayout bodyView = ViewBindings.findChildViewById(rootView, id);
      if (bodyView == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The root cast follows all child checks; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new MessageOfficialDialogNoticeDetailBinding((FrameLayout) rootView, bodyView, closeView, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
