/*
 * Binds the chatroom_dialog_host_guide_detail layout to its ConstraintLayout root and four
 * ViewStub placeholders, guideOne through guideFour. inflate builds the tree and hands it to bind,
 * which looks up the stubs in order and throws naming the first missing one. The stubs' own
 * layouts are not inflated or bound here.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_host_guide_detail: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogHostGuideDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Calling inflate on this stub replaces it in the hierarchy, and this field then refers to a
   * detached stub. A second inflate on it throws, so keep the view that inflate returns rather
   * than relying on this field.
   */
  @NonNull
  public final ViewStub guideOne;

  @NonNull
  public final ViewStub guideTwo;

  @NonNull
  public final ViewStub guideThree;

  @NonNull
  public final ViewStub guideFour;

  public ChatroomDialogHostGuideDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub guideOne, @NonNull ViewStub guideTwo, @NonNull ViewStub guideThree, @NonNull ViewStub guideFour) {
    this.rootView = rootView;
    this.guideOne = guideOne;
    this.guideTwo = guideTwo;
    this.guideThree = guideThree;
    this.guideFour = guideFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogHostGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogHostGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.chatroom_dialog_host_guide_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogHostGuideDetailBinding bind(@NonNull View rootView) {
    int id;
    // The four stubs are searched in the order One, Two, Three, Four. When a break fires, id holds
    // the one whose lookup returned null.
    missingId: {
      id = R.id.guideOne;
      ViewStub guideOne = ViewBindings.findChildViewById(rootView, id);
      if (guideOne == null) {
        break missingId;
      }

      id = R.id.guideTwo;
      ViewStub guideTwo = ViewBindings.findChildViewById(rootView, id);
      if (guideTwo == null) {
        break missingId;
      }

      id = R.id.guideThree;
      ViewStub guideThree = ViewBindings.findChildViewById(rootView, id);
      if (guideThree == null) {
        break missingId;
      }

      id = R.id.guideFour;
      ViewStub guideFour = ViewBindings.findChildViewById(rootView, id);
      if (guideFour == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root class throws ClassCastException
      // here.
      return new ChatroomDialogHostGuideDetailBinding((ConstraintLayout) rootView, guideOne, guideTwo, guideThree, guideFour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
