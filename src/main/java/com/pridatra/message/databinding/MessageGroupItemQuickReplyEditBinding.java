/*
 * Binds the editable quick-reply item, whose HbConstraintLayout root contains three image views
 * and a text view. bind resolves them in the order first, second, third icon, then text, and
 * builds the binding only when all four exist. getRoot returns the root as its HbConstraintLayout
 * type, so callers need no cast.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

import hb.drawable.shape.view.HbConstraintLayout;

public final class MessageGroupItemQuickReplyEditBinding implements ViewBinding {
  @NonNull
  public final HbConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final AppCompatTextView textView;

  public MessageGroupItemQuickReplyEditBinding(@NonNull HbConstraintLayout rootView,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public HbConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGroupItemQuickReplyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGroupItemQuickReplyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with the parent used only for layout params. addView below runs only on
    // request and needs a non-null parent.
    View root = inflater.inflate(R.layout.c3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGroupItemQuickReplyEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // id is updated before every lookup, so a break reports exactly the view that failed. If
    // secondIcon is absent, the message names R.id.r5, and the later views are never searched.
    missingId: {
      id = R.id.m5;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.r5;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.C6;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      // This text view uses the same id name, We, as the plain quick-reply item, so a lookup by
      // that id finds the text in either layout.
      id = R.id.We;
      AppCompatTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout root to be an HbConstraintLayout.
      return new MessageGroupItemQuickReplyEditBinding((HbConstraintLayout) rootView, firstIcon,
          secondIcon, thirdIcon, textView);
    }
    // This code runs only after a break, with id naming the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
