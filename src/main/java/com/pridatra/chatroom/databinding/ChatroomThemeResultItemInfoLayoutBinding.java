/*
 * Collects three count TextViews, tvJoinCount, tvGiftCount and tvSenderCount, from a theme result
 * info layout under a ConstraintLayout root. inflate inflates the layout and passes it to bind.
 * bind looks the children up in that order and throws a NullPointerException naming the first
 * missing id. Only a root holding all three yields a binding.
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
 * Binding for layout chatroom_theme_result_item_info_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomThemeResultItemInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvJoinCount;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvSenderCount;

  public ChatroomThemeResultItemInfoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvJoinCount, @NonNull TextView tvGiftCount, @NonNull TextView tvSenderCount) {
    this.rootView = rootView;
    this.tvJoinCount = tvJoinCount;
    this.tvGiftCount = tvGiftCount;
    this.tvSenderCount = tvSenderCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomThemeResultItemInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomThemeResultItemInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent while staying detached here.
    View root = inflater.inflate(R.layout.chatroom_theme_result_item_info_layout, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomThemeResultItemInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the missing child.
    missingId: {
      id = R.id.tvJoinCount;
      TextView tvJoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tvGiftCount;
      // Example: tvJoinCount found and tvGiftCount missing leaves id as R.id.tvGiftCount, and
      // tvSenderCount is not searched.
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      id = R.id.tvSenderCount;
      TextView tvSenderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderCount == null) {
        break missingId;
      }

      // All three were found; the root must be a ConstraintLayout for this cast.
      return new ChatroomThemeResultItemInfoLayoutBinding((ConstraintLayout) rootView, tvJoinCount, tvGiftCount, tvSenderCount);
    }
    // getResourceName turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
