/*
 * Binds the confession question sheet layout: its ConstraintLayout root plus three child views.
 * inflate creates the tree and calls bind. bind looks the three views up in a fixed order inside a
 * labeled block and throws with the resource name of the first one missing. The binding is built
 * only when all three are found.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.view.ChatLoadingBar;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

/**
 * Binding of the confession question sheet: the question list, its loading bar and the confirm button.
 */
public final class MessageChatDialogConfessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvQuestions;

  @NonNull
  public final ChatLoadingBar loadingView;

  @NonNull
  public final DynamicTextView btnConfirm;

  /**
   * The constructor stores the views as given and checks nothing; bind is the path that guarantees
   * each one was found.
   */
  public MessageChatDialogConfessBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvQuestions,
      @NonNull ChatLoadingBar loadingView,
      @NonNull DynamicTextView btnConfirm) {
    this.rootView = rootView;
    this.rvQuestions = rvQuestions;
    this.loadingView = loadingView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatDialogConfessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatDialogConfessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent fails on addView; passing the parent with false
    // still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.message_chat_dialog_confess, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatDialogConfessBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so at the throw it holds the id of the view not found;
    // for example, if the list and loading bar are found but the button is not, the message names
    // message_confess_btn_confirm.
    int id;
    missingId: {
      id = R.id.message_confess_rv_questions;
      RecyclerView rvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestions == null) {
        break missingId;
      }

      id = R.id.message_confess_loading_view;
      ChatLoadingBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.message_confess_btn_confirm;
      DynamicTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // after all three lookups succeed.
      return new MessageChatDialogConfessBinding((ConstraintLayout) rootView, rvQuestions, loadingView, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
