/*
 * Wraps the chatroom_dialog_check_pwd layout: a PasswordInputView, cancel and confirm text views
 * and a ContentLoadingProgressBar under a ConstraintLayout root. Either inflate overload creates a
 * fresh root and passes it to bind. bind fetches the four views in declaration order and builds
 * the binding only when all of them exist; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;
import com.pridatra.common.api.widget.PasswordInputView;

/**
 * Binding for layout chatroom_dialog_check_pwd: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogCheckPwdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PasswordInputView passwordInputView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ContentLoadingProgressBar loadingView;

  /**
   * Stores its arguments as given without any checks; only bind verifies that the views are
   * present.
   */
  public ChatroomDialogCheckPwdBinding(@NonNull ConstraintLayout rootView, @NonNull PasswordInputView passwordInputView, @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull ContentLoadingProgressBar loadingView) {
    this.rootView = rootView;
    this.passwordInputView = passwordInputView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogCheckPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogCheckPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the dialog root itself, with LayoutParams taken from parent if
    // one is given. The root joins parent only through the explicit addView, which throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.chatroom_dialog_check_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogCheckPwdBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break carries the failed id to the
    // message. For example, if tvConfirm is absent, id equals R.id.tvConfirm when the break fires,
    // and the exception text is the fixed prefix followed by that resource's full name.
    // loadingView is then never searched.
    missingId: {
      id = R.id.passwordInputView;
      PasswordInputView passwordInputView = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ContentLoadingProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ChatroomDialogCheckPwdBinding((ConstraintLayout) rootView, passwordInputView, tvCancel, tvConfirm, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
