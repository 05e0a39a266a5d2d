/*
 * Binds the layout for one confession question row, whose root frame holds a single text view.
 * inflate builds the row and passes it to bind, which finds the text view or throws with its
 * resource name.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

/**
 * Binding of one confession question row.
 */
public final class MessageChatConfessHolderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DynamicTextView contentView;

  public MessageChatConfessHolderBinding(@NonNull FrameLayout rootView,
      @NonNull DynamicTextView contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatConfessHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatConfessHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails at addView; with false, the parent only
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.message_chat_confess_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatConfessHolderBinding bind(@NonNull View rootView) {
    // id holds the resource id of the lookup in progress, so the shared code after the labeled
    // block can name whichever view was missing.
    int id;
    missingId: {
      id = R.id.message_confess_content_view;
      DynamicTextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        // Leaving the block skips the return and falls through to the throw; only a found view
        // reaches the constructor.
        break missingId;
      }

      // The cast needs a FrameLayout root, otherwise ClassCastException is thrown after the lookup
      // succeeds.
      return new MessageChatConfessHolderBinding((FrameLayout) rootView, contentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
