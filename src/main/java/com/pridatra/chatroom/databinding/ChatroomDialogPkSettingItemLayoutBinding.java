/*
 * Binds one PK setting list item, exposing its duration text so a caller can fill it without a
 * lookup; bind succeeds once that single TextView is found under the root.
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
 * Binding for layout chatroom_dialog_pk_setting_item_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogPkSettingItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child kept; other views in the item layout are not reachable through this binding.
   */
  @NonNull
  public final TextView tvDuration;

  public ChatroomDialogPkSettingItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogPkSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no layout params come from the root's
    // size attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogPkSettingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets the inflater build layout params from it; the manual add
    // only happens when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.chatroom_dialog_pk_setting_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogPkSettingItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If tvDuration is missing, id stays at R.id.tvDuration and the exception below names it; a
    // non-TextView under that id throws ClassCastException at the assignment.
    missingId: {
      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ChatroomDialogPkSettingItemLayoutBinding((ConstraintLayout) rootView, tvDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
