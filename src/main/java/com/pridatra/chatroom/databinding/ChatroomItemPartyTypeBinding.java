/*
 * Wraps the chatroom_item_party_type layout in a typed holder: the root ConstraintLayout plus one
 * TextView and two ImageViews kept as final fields. Both inflate overloads inflate the layout
 * unattached, add the root to the parent only on request, then pass the root to bind. bind also
 * works on a view inflated elsewhere; it resolves each child id in a fixed order and throws on the
 * first one absent, so a returned binding has every field set.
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
 * Binding for layout chatroom_item_party_type: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomItemPartyTypeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSelect;

  /**
   * Stores the views as given, with no lookup or null check; only bind proves each one exists
   * before calling this.
   */
  public ChatroomItemPartyTypeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull ImageView ivBg, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.ivBg = ivBg;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomItemPartyTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomItemPartyTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets a non-null parent supply layout params while deferring the add. When
    // attachToParent is true the parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.chatroom_item_party_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomItemPartyTypeBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the first missing view.
    // For example, if tvName is found but ivBg is not, the exception reports R.id.ivBg.
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout, even
      // when all three children were found.
      return new ChatroomItemPartyTypeBinding((ConstraintLayout) rootView, tvName, ivBg, ivSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
