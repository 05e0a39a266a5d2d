/*
 * Holds the root of the R.layout.O5 hierarchy and its space1 child, found by id when the binding
 * is made. Callers get one either through an inflate overload, which builds the views first, or
 * through bind on a hierarchy they already have. Both routes run the same lookup.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout O5: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewNoFollowHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View space1;

  public ChatroomViewNoFollowHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull View space1) {
    this.rootView = rootView;
    this.space1 = space1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewNoFollowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, so they take effect only once a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewNoFollowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.O5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewNoFollowHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a hierarchy with another root type fails
      // here with ClassCastException rather than at lookup.
      return new ChatroomViewNoFollowHeaderBinding((ConstraintLayout) rootView, space1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
