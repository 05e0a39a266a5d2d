/*
 * Binds layout R.layout.X0 to its ConstraintLayout root and five required children: a header view,
 * a LinearLayout and three text views. inflate passes the inflated root to bind, which finds the
 * children by id in a fixed order and either builds the instance or throws naming the first
 * missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.ChatRoomDragonDialogHeaderView;

public final class ChatroomDragonChallengeCheckDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ChatRoomDragonDialogHeaderView headerView;

  @NonNull
  public final DynamicTextView secondText;

  @NonNull
  public final DynamicTextView thirdText;

  @NonNull
  public final DynamicTextView firstText;

  /**
   * Parameters run header, content, then first, second and third text, matching bind's order; the
   * assignments below use a different order, which is harmless since each is by name. firstText,
   * secondText and thirdText share a type, so mixing them up compiles.
   */
  public ChatroomDragonChallengeCheckDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChatRoomDragonDialogHeaderView headerView, @NonNull LinearLayout contentLayout,
      @NonNull DynamicTextView firstText, @NonNull DynamicTextView secondText,
      @NonNull DynamicTextView thirdText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerView = headerView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.firstText = firstText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDragonChallengeCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added to parent after a detached inflate, so parent must
   * not be null then; binding happens after attaching.
   */
  @NonNull
  public static ChatroomDragonChallengeCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.X0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: headerView, contentLayout and firstText found, R.id.Lb missing: id stays R.id.Lb,
   * R.id.wi is never looked up, and getResourceName supplies the name in the message.
   */
  @NonNull
  public static ChatroomDragonChallengeCheckDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.h2;
      ChatRoomDragonDialogHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView != null) {
        id = R.id.V6;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout != null) {
          id = R.id.jb;
          DynamicTextView firstText = ViewBindings.findChildViewById(rootView, id);
          if (firstText != null) {
            id = R.id.Lb;
            DynamicTextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
              id = R.id.wi;
              DynamicTextView thirdText = ViewBindings.findChildViewById(rootView, id);
              if (thirdText != null) {
                return new ChatroomDragonChallengeCheckDialogBinding((ConstraintLayout) rootView, headerView, contentLayout, firstText, secondText, thirdText);
              }
            }
          }
        }
      }
    }
    // Reached only from a failed lookup; the cast of rootView to ConstraintLayout is never
    // attempted on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
