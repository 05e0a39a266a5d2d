/*
 * Wraps the category spinner layout: a ConstraintLayout root with two AppCompatImageView children
 * and one DynamicTextView. Both inflate overloads inflate the layout detached and then call bind,
 * and bind can also be called directly on a root inflated elsewhere. bind resolves the three
 * children in a fixed order and stores them in final fields, which getRoot and callers read.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

public final class ChatroomWidgetThemeCategorySpinnerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final AppCompatImageView arrowImageView;

  @NonNull
  public final DynamicTextView categoryTextView;

  public ChatroomWidgetThemeCategorySpinnerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconImageView, @NonNull AppCompatImageView arrowImageView,
      @NonNull DynamicTextView categoryTextView) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.arrowImageView = arrowImageView;
    this.categoryTextView = categoryTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWidgetThemeCategorySpinnerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order icon, arrow, text. The first null lookup breaks out while id
    // still holds that value, so the exception names exactly the missing view and no later lookup
    // runs.
    missingId: {
      id = R.id.Y7;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.C8;
      AppCompatImageView arrowImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.ib;
      DynamicTextView categoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (categoryTextView == null) {
        break missingId;
      }

      return new ChatroomWidgetThemeCategorySpinnerLayoutBinding((ConstraintLayout) rootView,
          iconImageView, arrowImageView, categoryTextView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message; it
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatroomWidgetThemeCategorySpinnerLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomWidgetThemeCategorySpinnerLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false hands bind the layout's own root rather than parent. The
    // view is added to parent by hand only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.q6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
