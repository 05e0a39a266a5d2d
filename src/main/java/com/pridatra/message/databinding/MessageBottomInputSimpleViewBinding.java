/*
 * Binds the simple bottom input layout, R.layout.E, holding six required child views beside its
 * ConstraintLayout root. inflate passes the inflated root to bind, which finds the ids in order
 * and either builds the binding or throws, naming the first id it could not find. Unlike the
 * official-group binding, the fields carry only their generic names, with no aliases.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.emoji.CustomerXEmojiEditText;
import com.pridatra.message.R;
import com.pridatra.message.widget.MessageReplyReferenceView;

public final class MessageBottomInputSimpleViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final CustomerXEmojiEditText editText;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final MessageReplyReferenceView replyReferenceView;

  @NonNull
  public final FrameLayout secondFrameLayout;

  /**
   * Stores each argument once; no field is derived or duplicated.
   */
  public MessageBottomInputSimpleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout firstFrameLayout, @NonNull CustomerXEmojiEditText editText,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull MessageReplyReferenceView replyReferenceView,
      @NonNull FrameLayout secondFrameLayout) {
    this.rootView = rootView;
    this.firstFrameLayout = firstFrameLayout;
    this.editText = editText;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.replyReferenceView = replyReferenceView;
    this.secondFrameLayout = secondFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBottomInputSimpleViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBottomInputSimpleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root bind expects; a given
    // parent still sets the root's layout params.
    View root = inflater.inflate(R.layout.E, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBottomInputSimpleViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.S1;
      FrameLayout firstFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameLayout == null) {
        break missingId;
      }

      id = R.id.V1;
      CustomerXEmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // R.id.R5 is the one id this binding checks that the tribe binding does not; the other five
      // are checked by both.
      id = R.id.R5;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.x6;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.Da;
      MessageReplyReferenceView replyReferenceView = ViewBindings.findChildViewById(rootView, id);
      if (replyReferenceView == null) {
        break missingId;
      }

      id = R.id.Fa;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      // Reached only after all six views were found; the root cast throws ClassCastException if it
      // is not a ConstraintLayout.
      return new MessageBottomInputSimpleViewBinding((ConstraintLayout) rootView, firstFrameLayout,
          editText, firstImageView, secondImageView, replyReferenceView, secondFrameLayout);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
