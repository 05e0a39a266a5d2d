/*
 * Wraps a search screen layout: a ConstraintLayout root with ivBack and ivClearSearch ImageViews,
 * an EditText and another ImageView, viewSearchBg. inflate produces the tree and delegates to
 * bind. bind resolves each child by id and throws a NullPointerException naming the first one not
 * found. A returned binding therefore has all four children set.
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
import android.widget.EditText;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_search_room_activity: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomSearchRoomActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView viewSearchBg;

  public ChatroomSearchRoomActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack, @NonNull EditText etSearch, @NonNull ImageView ivClearSearch, @NonNull ImageView viewSearchBg) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.etSearch = etSearch;
    this.ivClearSearch = ivClearSearch;
    this.viewSearchBg = viewSearchBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomSearchRoomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomSearchRoomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only determines the root's layout params here; attaching waits for the check below.
    View root = inflater.inflate(R.layout.chatroom_search_room_activity, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomSearchRoomActivityBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the error path can name whichever view broke out of this
    // block.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // Example: if ivBack is found and etSearch is not, the break leaves id as R.id.etSearch and
      // the later lookups are skipped.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.viewSearchBg;
      ImageView viewSearchBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSearchBg == null) {
        break missingId;
      }

      // Reached after all four lookups succeed; a root that is not a ConstraintLayout makes this
      // cast throw.
      return new ChatroomSearchRoomActivityBinding((ConstraintLayout) rootView, ivBack, etSearch, ivClearSearch, viewSearchBg);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
