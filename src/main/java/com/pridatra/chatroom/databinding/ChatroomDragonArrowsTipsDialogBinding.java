/*
 * Binds layout R.layout.W0 to its ConstraintLayout root and five required children. inflate builds
 * the tree and passes it to bind, which looks the children up in a fixed order, stops at the first
 * missing one and throws with its resource name. When all are found it casts the root and builds
 * the instance, whose final fields and getRoot give callers direct access to the views.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.DynamicHbTextView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

public final class ChatroomDragonArrowsTipsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DynamicTextView actionText;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final ChatDraweeView draweeView;

  @NonNull
  public final DynamicHbTextView hbTextView;

  @NonNull
  public final DynamicTextView titleText;

  /**
   * Parameters follow bind's lookup order; titleText and actionText are both DynamicTextView, so
   * passing them swapped compiles and puts each view in the other's field.
   */
  public ChatroomDragonArrowsTipsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicHbTextView hbTextView, @NonNull ChatDraweeView draweeView,
      @NonNull DynamicTextView titleText, @NonNull AppCompatTextView contentText,
      @NonNull DynamicTextView actionText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.contentText = contentText;
    this.draweeView = draweeView;
    this.hbTextView = hbTextView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDragonArrowsTipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the root to parent itself, so attachToParent true requires a
   * non-null parent; the single-argument overload passes null with false and never reaches
   * addView.
   */
  @NonNull
  public static ChatroomDragonArrowsTipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.W0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs only after the previous one succeeded, with id set first. Example: if R.id.x
   * and R.id.i4 resolve but R.id.vi does not, control leaves the labeled block with id at R.id.vi,
   * the last two lookups never run, and that resource name ends the message.
   */
  @NonNull
  public static ChatroomDragonArrowsTipsDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.x;
      DynamicHbTextView hbTextView = ViewBindings.findChildViewById(rootView, id);
      if (hbTextView != null) {
        id = R.id.i4;
        ChatDraweeView draweeView = ViewBindings.findChildViewById(rootView, id);
        if (draweeView != null) {
          id = R.id.vi;
          DynamicTextView titleText = ViewBindings.findChildViewById(rootView, id);
          if (titleText != null) {
            id = R.id.wi;
            AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText != null) {
              id = R.id.xi;
              DynamicTextView actionText = ViewBindings.findChildViewById(rootView, id);
              if (actionText != null) {
                return new ChatroomDragonArrowsTipsDialogBinding((ConstraintLayout) rootView, hbTextView, draweeView, titleText, contentText, actionText);
              }
            }
          }
        }
      }
    }
    // Only reached through a null lookup, as the sole return is inside the innermost branch; the
    // root is never cast on this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
