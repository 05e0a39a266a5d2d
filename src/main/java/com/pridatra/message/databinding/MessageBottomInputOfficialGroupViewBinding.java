/*
 * Binds the official-group bottom input layout, R.layout.D, and keeps each of its ten required
 * child views beside the root. inflate hands the inflated root to bind, which looks the ids up in
 * a fixed order and throws, naming the first one absent. The constructor stores each view twice,
 * once under a generic field and once under the alias the group input reads, except
 * secondFrameLayout, which has no alias.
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
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;
import com.pridatra.message.widget.MessageReplyReferenceView;

/**
 * Fields are final and fixed at construction, so the binding always describes the one view tree
 * passed to bind.
 */
public final class MessageBottomInputOfficialGroupViewBinding implements ViewBinding {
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
  public final ImageView thirdImageView;

  @NonNull
  public final MessageReplyReferenceView replyReferenceView;

  @NonNull
  public final FrameLayout secondFrameLayout;

  @NonNull
  public final FrameLayout thirdFrameLayout;

  @NonNull
  public final DynamicTextView firstTextView;

  @NonNull
  public final DynamicTextView secondTextView;

  /** The views under the names the group's input (GroupChatBottomInputFragment) reads them by. */
  @NonNull
  public final FrameLayout editBox;

  @NonNull
  public final CustomerXEmojiEditText editContent;

  @NonNull
  public final ImageView ivMessageType;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivSmartWord;

  @NonNull
  public final MessageReplyReferenceView replyView;

  /**
   * This alias takes thirdFrameLayout (R.id.Fa); the view under R.id.Ea is reachable only as
   * secondFrameLayout.
   */
  @NonNull
  public final FrameLayout replyViewSpace2;

  @NonNull
  public final DynamicTextView tvMuteText;

  @NonNull
  public final DynamicTextView tvVoiceLongPress;

  /**
   * Each alias holds the same instance as its source field, so a change made through either name
   * shows through both.
   */
  public MessageBottomInputOfficialGroupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout firstFrameLayout, @NonNull CustomerXEmojiEditText editText,
      @NonNull ImageView firstImageView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull MessageReplyReferenceView replyReferenceView,
      @NonNull FrameLayout secondFrameLayout, @NonNull FrameLayout thirdFrameLayout,
      @NonNull DynamicTextView firstTextView, @NonNull DynamicTextView secondTextView) {
    this.rootView = rootView;
    this.firstFrameLayout = firstFrameLayout;
    this.editText = editText;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.replyReferenceView = replyReferenceView;
    this.secondFrameLayout = secondFrameLayout;
    this.thirdFrameLayout = thirdFrameLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.editBox = firstFrameLayout;
    this.editContent = editText;
    this.ivMessageType = firstImageView;
    this.ivSend = secondImageView;
    this.ivSmartWord = thirdImageView;
    this.replyView = replyReferenceView;
    this.replyViewSpace2 = thirdFrameLayout;
    this.tvMuteText = firstTextView;
    this.tvVoiceLongPress = secondTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the layout root even when inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static MessageBottomInputOfficialGroupViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBottomInputOfficialGroupViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, which bind needs, rather than
    // the parent; the parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.D, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBottomInputOfficialGroupViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this order, and the first one missing ends the block with id still set
      // to it; S1, V1, x6, Da and Fa are also looked up by the simple and tribe input bindings,
      // while S5, B6, Ea, ge and tf are checked only here.
      id = R.id.S1;
      FrameLayout firstFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstFrameLayout == null) {
        break missingId;
      }

      id = R.id.V1;
      // A view under this id of a class other than CustomerXEmojiEditText fails the implicit cast
      // with ClassCastException before the null check.
      CustomerXEmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.S5;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.x6;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.B6;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.Da;
      MessageReplyReferenceView replyReferenceView = ViewBindings.findChildViewById(rootView, id);
      if (replyReferenceView == null) {
        break missingId;
      }

      id = R.id.Ea;
      FrameLayout secondFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondFrameLayout == null) {
        break missingId;
      }

      id = R.id.Fa;
      FrameLayout thirdFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdFrameLayout == null) {
        break missingId;
      }

      id = R.id.ge;
      DynamicTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = R.id.tf;
      DynamicTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the root must be a ConstraintLayout or the
      // cast throws.
      return new MessageBottomInputOfficialGroupViewBinding((ConstraintLayout) rootView,
          firstFrameLayout, editText, firstImageView, secondImageView, thirdImageView,
          replyReferenceView, secondFrameLayout, thirdFrameLayout, firstTextView, secondTextView);
    }
    // The resource name makes the message readable, e.g. it names the R.id.tf entry if only the
    // last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
