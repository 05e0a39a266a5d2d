/*
 * Inflates the chatroom_widget_guide_follow_layout layout and binds its ConstraintLayout root and
 * three ImageViews, found by id, into one immutable holder. Callers either inflate through one of
 * the two inflate overloads, which both end in bind, or call bind on a view they already have.
 * bind throws if any of the three ids is missing, so every instance it returns holds non-null
 * views.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_widget_guide_follow_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomWidgetGuideFollowLayoutBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind casts it to ConstraintLayout, so a root of any
   * other type throws ClassCastException there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /** The guide's bubble, its arrow and the follow icon in it (mirrored in RTL). */
  @NonNull
  public final ImageView mIvPopup;

  @NonNull
  public final ImageView mIvGuideArrow;

  @NonNull
  public final ImageView mIvFollowIcon;

  /**
   * Stores the given views without checking them; bind is the path that verifies they are non-null
   * before calling this.
   */
  public ChatroomWidgetGuideFollowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mIvPopup, @NonNull ImageView mIvGuideArrow, @NonNull ImageView mIvFollowIcon) {
    this.rootView = rootView;
    this.mIvPopup = mIvPopup;
    this.mIvGuideArrow = mIvGuideArrow;
    this.mIvFollowIcon = mIvFollowIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWidgetGuideFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build layout params for the root, so the root's
    // layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomWidgetGuideFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the layout's own root comes back, then attaches it by
    // hand; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_widget_guide_follow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomWidgetGuideFollowLayoutBinding bind(@NonNull View rootView) {
    // findChildViewById searches rootView's descendants for the id and yields null when none
    // matches.
    ImageView mIvPopup = ViewBindings.findChildViewById(rootView, R.id.mIvPopup);
    ImageView mIvGuideArrow = ViewBindings.findChildViewById(rootView, R.id.mIvGuideArrow);
    ImageView mIvFollowIcon = ViewBindings.findChildViewById(rootView, R.id.mIvFollowIcon);
    // Failing here on any missing view keeps the non-null contract of the fields.
    if (mIvPopup == null || mIvGuideArrow == null || mIvFollowIcon == null) {
      throw new NullPointerException("Missing required view in chatroom_widget_guide_follow_layout");
    }
    return new ChatroomWidgetGuideFollowLayoutBinding((ConstraintLayout) rootView, mIvPopup, mIvGuideArrow, mIvFollowIcon);
  }
}
