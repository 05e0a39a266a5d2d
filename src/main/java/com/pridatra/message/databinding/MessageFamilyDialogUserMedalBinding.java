/*
 * Holds the root of layout message_family_dialog_user_medal and its one FrameLayout child, which
 * bind looks up once. Both inflate overloads end in bind. The one-argument form inflates with no
 * parent, so no parent contributes layout params to the root.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Binding for layout message_family_dialog_user_medal (FamilyUserMedalDialog): the sheet's title and the container its medal list fills.
 */
public final class MessageFamilyDialogUserMedalBinding implements ViewBinding {
  /**
   * This field is public, and getRoot returns the same LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  private MessageFamilyDialogUserMedalBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyDialogUserMedalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it; the inflater
   * itself never attaches.
   */
  @NonNull
  public static MessageFamilyDialogUserMedalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_family_dialog_user_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyDialogUserMedalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches below rootView. If it fails, id still holds R.id.container, and the
      // exception after the block names it.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new MessageFamilyDialogUserMedalBinding((LinearLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
