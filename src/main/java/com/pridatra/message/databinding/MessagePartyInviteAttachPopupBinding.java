/*
 * Wraps a ConstraintLayout root holding an ImageView and a TextView. inflate builds the tree and
 * passes it to bind. bind looks the image up and then the text, in that order, throwing a
 * NullPointerException that names the first absent id. Otherwise it casts the root and builds the
 * binding.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Binding for layout message_party_invite_attach_popup (NewPartyInviteWindow): the guide's arrow and its text.
 */
public final class MessagePartyInviteAttachPopupBinding implements ViewBinding {
  /**
   * The same view is reachable both through this public field and through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView tagTop;

  @NonNull
  public final TextView textView;

  private MessagePartyInviteAttachPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tagTop, @NonNull TextView textView) {
    this.rootView = rootView;
    this.tagTop = tagTop;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePartyInviteAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attach, so the root's layout params are left to whatever
    // later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagePartyInviteAttachPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. When attachToParent is true, parent must not
    // be null, or addView throws.
    View root = inflater.inflate(R.layout.message_party_invite_attach_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessagePartyInviteAttachPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets either failed lookup jump straight to the shared throw, with id still
    // naming the view that was not found.
    missingId: {
      id = R.id.tagTop;
      ImageView tagTop = ViewBindings.findChildViewById(rootView, id);
      if (tagTop == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new MessagePartyInviteAttachPopupBinding((ConstraintLayout) rootView, tagTop, textView);
    }
    // Example: tagTop is found but textView is not. id equals R.id.textView, so the message
    // carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
