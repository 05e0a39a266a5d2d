/*
 * Binds a theme list empty-state item: a ConstraintLayout root with one required TextView,
 * tvTitle. inflate and bindViews both end in bind, which throws a NullPointerException naming
 * tvTitle's id when it is absent. The constructor is private, so instances come only from these
 * factory methods.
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
 * Binding for layout chatroom_theme_list_empty_item: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomThemeListEmptyItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private ChatroomThemeListEmptyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomThemeListEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomThemeListEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params at this point.
    View root = inflater.inflate(R.layout.chatroom_theme_list_empty_item, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomThemeListEmptyItemBinding bind(@NonNull View rootView) {
    int id;
    // A missing tvTitle breaks out with id still set to R.id.tvTitle, which the error path
    // reports.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout once tvTitle is found.
      return new ChatroomThemeListEmptyItemBinding((ConstraintLayout) rootView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Delegates to bind unchanged, so it succeeds and fails in exactly the same cases.
   */
  @NonNull
  public static ChatroomThemeListEmptyItemBinding bindViews(@NonNull View rootView) {
    return bind(rootView);
  }
}
