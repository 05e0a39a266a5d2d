/*
 * Binds R.layout.message_dialog_received_chat_card to an ImageView, cardView, and three TextViews:
 * cardNumView, coinNumView and confirmView. inflate builds the tree and passes its root to bind.
 * bind checks the four IDs in order inside a labeled block and throws once, naming the first
 * missing view. Every field, the LinearLayout root included, is public and final.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Binding for layout message_dialog_received_chat_card (ReceivedChatCardDialog): the card's picture, the counts received and the confirm button.
 */
public final class MessageDialogReceivedChatCardBinding implements ViewBinding {
  /**
   * Public, so the root is reachable directly as well as through getRoot. Both are the same
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cardView;

  @NonNull
  public final TextView cardNumView;

  @NonNull
  public final TextView coinNumView;

  @NonNull
  public final TextView confirmView;

  private MessageDialogReceivedChatCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardView, @NonNull TextView cardNumView, @NonNull TextView coinNumView, @NonNull TextView confirmView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardNumView = cardNumView;
    this.coinNumView = coinNumView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogReceivedChatCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root's layout_ attributes get no parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogReceivedChatCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams. Attaching is deferred to the explicit addView
    // below.
    View root = inflater.inflate(R.layout.message_dialog_received_chat_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogReceivedChatCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      ImageView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        // A break carries the current id out of the block. For example, if cardView and
        // cardNumView exist but coinNumView does not, the error names coinNumView.
        break missingId;
      }

      id = R.id.cardNumView;
      TextView cardNumView = ViewBindings.findChildViewById(rootView, id);
      if (cardNumView == null) {
        break missingId;
      }

      id = R.id.coinNumView;
      TextView coinNumView = ViewBindings.findChildViewById(rootView, id);
      if (coinNumView == null) {
        break missingId;
      }

      id = R.id.confirmView;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // The sole normal return. It requires all four views and a LinearLayout root.
      return new MessageDialogReceivedChatCardBinding((LinearLayout) rootView, cardView, cardNumView, coinNumView, confirmView);
    }
    // Reached only through a break. getResourceName gives the package:id/name form of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
