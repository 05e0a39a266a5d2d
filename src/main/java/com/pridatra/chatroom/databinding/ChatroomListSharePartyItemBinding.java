/*
 * Binds layout chatroom_list_share_party_item to four typed child views and its ConstraintLayout
 * root. Both inflate overloads inflate that layout and pass its root to bind. bind looks up
 * ivCover, tvTitle, tvOnline and tvShare in that order inside a labeled block; if all four exist
 * it returns a populated instance, otherwise it breaks out and throws a NullPointerException
 * naming the first missing id. The fields and the constructor are public, so rootView is readable
 * directly and callers can build an instance without bind.
 */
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
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_list_share_party_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomListSharePartyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvOnline;

  @NonNull
  public final TextView tvShare;

  public ChatroomListSharePartyItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvTitle, @NonNull TextView tvOnline, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvOnline = tvOnline;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomListSharePartyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomListSharePartyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so parent only supplies layout params; when attachToParent is
    // true, addView attaches the root and requires parent to be non-null.
    View root = inflater.inflate(R.layout.chatroom_list_share_party_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomListSharePartyItemBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvOnline;
      TextView tvOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvOnline == null) {
        // If ivCover and tvTitle are found but tvOnline is not, the break leaves id equal to
        // R.id.tvOnline and the message ends in id/tvOnline.
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Only reached when all four lookups succeed; the cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new ChatroomListSharePartyItemBinding((ConstraintLayout) rootView, ivCover, tvTitle, tvOnline, tvShare);
    }
    // Reached only through a break, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
