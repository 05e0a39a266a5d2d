/*
 * Wraps the chatroom_view_family view tree, exposing its ConstraintLayout root and the tvFamily
 * text view. The inflate overloads create the tree and delegate to bind. bind finds tvFamily or
 * throws a NullPointerException naming its id.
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
 * Binding for layout chatroom_view_family: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomViewFamilyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFamily;

  /**
   * Stores both references as given, with no lookup or null check. bind is the path that checks
   * them.
   */
  public ChatroomViewFamilyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFamily) {
    this.rootView = rootView;
    this.tvFamily = tvFamily;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomViewFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomViewFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_view_family, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomViewFamilyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvFamily;
      // The lookup searches beneath rootView. Assigning the result to a TextView local casts it,
      // so a view with this id that is not a TextView throws a ClassCastException.
      TextView tvFamily = ViewBindings.findChildViewById(rootView, id);
      if (tvFamily == null) {
        break missingId;
      }

      return new ChatroomViewFamilyBinding((ConstraintLayout) rootView, tvFamily);
    }
    // This line is reached only through the break, so id is R.id.tvFamily here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
