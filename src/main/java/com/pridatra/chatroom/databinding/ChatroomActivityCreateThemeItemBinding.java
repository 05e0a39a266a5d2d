/*
 * View binding for a theme item layout with an image and two text views. inflate builds the tree,
 * and bind finds the three children by id and constructs the binding. The first missing child
 * stops the lookup and raises a NullPointerException naming its id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

public final class ChatroomActivityCreateThemeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView imageView;

  @NonNull
  public final DynamicTextView titleText;

  @NonNull
  public final DynamicTextView subtitleText;

  public ChatroomActivityCreateThemeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatDraweeView imageView, @NonNull DynamicTextView titleText,
      @NonNull DynamicTextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns the cast root that was passed into the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityCreateThemeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent supplies layout params, then attaches by hand.
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ChatroomActivityCreateThemeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityCreateThemeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, title, subtitle. If both texts were absent, only the title
    // id would be reported, because the block breaks at the first null.
    missingId: {
      id = R.id.W3;
      ChatDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ag;
      DynamicTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Tg;
      DynamicTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout.
      return new ChatroomActivityCreateThemeItemBinding((ConstraintLayout) rootView, imageView,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
