/*
 * Binds the layout R.layout.G2, a ConstraintLayout root with one required TextView, tvText, that
 * bind checks before returning.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout G2: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemMicSeatPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvText;

  /**
   * Public, so a binding can also be built from existing views without the check in bind.
   */
  public ChatroomItemMicSeatPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemMicSeatPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemMicSeatPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.G2 and returns that root, not the parent, even when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.G2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemMicSeatPopupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup. When it fails, the message names tvText.
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Throws ClassCastException if the G2 root is not a ConstraintLayout.
      return new ChatroomItemMicSeatPopupBinding((ConstraintLayout) rootView, tvText);
    }
    // Builds the NullPointerException message from the missing view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
