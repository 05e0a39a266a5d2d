/*
 * Ties the FrameLayout root of layout message_family_user_card_menu_item to its single TextView,
 * tvAction, so a row's label can be set without further lookups. inflate builds the row and passes
 * it to bind, which throws a NullPointerException naming the id when the label view is absent.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Binding for layout message_family_user_card_menu_item (FamilyUserCardMenuViewHolder): one action's label.
 */
public final class MessageFamilyUserCardMenuItemBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvAction;

  private MessageFamilyUserCardMenuItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyUserCardMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. The inflater never attaches on its own,
   * so the returned binding always wraps the row's root and not parent.
   */
  @NonNull
  public static MessageFamilyUserCardMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_family_user_card_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyUserCardMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // This throws ClassCastException if the view given to bind is not a FrameLayout.
      return new MessageFamilyUserCardMenuItemBinding((FrameLayout) rootView, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
