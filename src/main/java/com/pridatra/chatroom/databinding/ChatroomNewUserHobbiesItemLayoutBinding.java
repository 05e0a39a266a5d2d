/*
 * Inflates chatroom_new_user_hobbies_item_layout, or binds a copy that already exists, and exposes
 * its single TextView, title, beside the ConstraintLayout root. Both inflate overloads end in
 * bind, which throws naming title when that child is absent.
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
 * Binding for layout chatroom_new_user_hobbies_item_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomNewUserHobbiesItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * This constructor is public and takes the views as given, skipping the lookup bind performs.
   */
  public ChatroomNewUserHobbiesItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomNewUserHobbiesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomNewUserHobbiesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView applies the parent's layout params
    // before attaching. A null parent with attachToParent true throws in addView.
    View root = inflater.inflate(R.layout.chatroom_new_user_hobbies_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomNewUserHobbiesItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view is searched under the id title. If it is missing, the break skips the constructor
      // and the exception reports title's resource name.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ChatroomNewUserHobbiesItemLayoutBinding((ConstraintLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
