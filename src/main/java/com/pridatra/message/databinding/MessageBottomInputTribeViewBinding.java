/*
 * Binds the tribe bottom input layout, R.layout.F, with five required child views beside its
 * ConstraintLayout root. inflate hands the root to bind, which checks S1, V1, x6, Da and Fa in
 * turn and either throws, naming the first missing one, or builds the binding from all five.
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

/**
 * Fields are final and set once, so one binding serves one view tree.
 */
public final class MessageBottomInputTribeViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout firstFrameLayout;

  @NonNull
  public final CustomerXEmojiEditText editText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MessageReplyReferenceView replyReferenceView;

  @NonNull
  public final FrameLayout secondFrameLayout;

  public MessageBottomInputTribeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout firstFrameLayout, @NonNull CustomerXEmojiEditText editText,
      @NonNull ImageView imageView, @NonNull MessageReplyReferenceView replyReferenceView,
      @NonNull FrameLayout secondFrameLayout) {
    this.rootView = rootView;
    this.firstFrameLayout = firstFrameLayout;
    this.editText = editText;
    this.imageView = imageView;
    this.replyReferenceView = replyReferenceView;
    this.secondFrameLayout = secondFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBottomInputTribeViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBottomInputTribeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than the parent, and bind
    // needs the root.
    View root = inflater.inflate(R.layout.F, parent, false);
    if (attachToParent) {
      // Requires a non-null parent, as it runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBottomInputTribeViewBinding bind(@NonNull View rootView) {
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

      // The view found under R.id.x6 must be an ImageView, or the assignment's implicit cast
      // throws ClassCastException.
      id = R.id.x6;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      // Runs only when every lookup succeeded; the root cast fails for anything but a
      // ConstraintLayout.
      return new MessageBottomInputTribeViewBinding((ConstraintLayout) rootView, firstFrameLayout,
          editText, imageView, replyReferenceView, secondFrameLayout);
    }
    // The failed id is still held in id, so the message names the exact view absent, e.g. R.id.Fa
    // if only the last lookup missed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
