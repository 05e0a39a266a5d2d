/*
 * Binds the LinearLayout root of layout message_family_user_medal_item to the icon view and name
 * view inside it. bind looks them up in order, ivMedal then tvMedalName. It builds the binding
 * only when both exist; otherwise it throws, naming the first id it could not find.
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
 * Binding for layout message_family_user_medal_item (FamilyUserMedalViewHolder): a medal's icon and name.
 */
public final class MessageFamilyUserMedalItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final TextView tvMedalName;

  private MessageFamilyUserMedalItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMedal, @NonNull TextView tvMedalName) {
    this.rootView = rootView;
    this.ivMedal = ivMedal;
    this.tvMedalName = tvMedalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This passes no parent and no attachment, so layout params declared on the row's root are not
   * applied by any parent at inflation.
   */
  @NonNull
  public static MessageFamilyUserMedalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static MessageFamilyUserMedalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_family_user_medal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyUserMedalItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves it on the failing view. A layout
    // missing only tvMedalName yields "Missing required view with ID: " followed by the resource
    // name of R.id.tvMedalName.
    missingId: {
      id = R.id.ivMedal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = R.id.tvMedalName;
      TextView tvMedalName = ViewBindings.findChildViewById(rootView, id);
      if (tvMedalName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new MessageFamilyUserMedalItemBinding((LinearLayout) rootView, ivMedal, tvMedalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
