/*
 * Binds the chatroom_fragment_introduction_layout layout: a ConstraintLayout root holding a plain
 * View, an inner ConstraintLayout, a SensitiveEmojiEditText and a TextView, each found by id.
 * inflate passes the new root to bind, which checks the four ids in order and throws
 * NullPointerException naming the first one missing.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.hb.lib.base.widget.SensitiveEmojiEditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_introduction_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentIntroductionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A View, not a boolean; bind accepts any view class under this id because it is stored as View.
   */
  @NonNull
  public final View isInitialized;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final SensitiveEmojiEditText editText;

  /**
   * Only a TextView here. Nothing in the binding links it to editText, so keeping them in step is
   * left to the caller.
   */
  @NonNull
  public final TextView counter;

  public ChatroomFragmentIntroductionLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View isInitialized, @NonNull ConstraintLayout contentLayout, @NonNull SensitiveEmojiEditText editText, @NonNull TextView counter) {
    this.rootView = rootView;
    this.isInitialized = isInitialized;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.counter = counter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentIntroductionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentIntroductionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_introduction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentIntroductionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With isInitialized and contentLayout found but editText missing, the block is left with id
    // equal to R.id.editText, and counter is never searched.
    missingId: {
      id = R.id.isInitialized;
      View isInitialized = ViewBindings.findChildViewById(rootView, id);
      if (isInitialized == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.editText;
      SensitiveEmojiEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.counter;
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      // Reached only with all four views non-null. The root cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChatroomFragmentIntroductionLayoutBinding((ConstraintLayout) rootView, isInitialized, contentLayout, editText, counter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
