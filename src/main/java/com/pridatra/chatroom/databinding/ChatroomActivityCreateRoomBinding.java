/*
 * View binding for the create-room layout. inflate builds the tree, and bind resolves six child
 * views by id in order and hands them, with the root, to the constructor. The root is stored
 * twice, as rootView and rootLayout, because bind casts it directly instead of looking it up. If
 * any lookup returns null, bind throws a NullPointerException carrying the missing id's resource
 * name.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.hb.lib.base.widget.StatusBarView;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

public final class ChatroomActivityCreateRoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final Space space;

  @NonNull
  public final DynamicTextView textView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final StatusBarView statusBarView;

  /**
   * Declared as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  public ChatroomActivityCreateRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView imageView,
      @NonNull Space space, @NonNull DynamicTextView textView, @NonNull ViewPager2 pager,
      @NonNull StatusBarView statusBarView, @NonNull View dividerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.space = space;
    this.textView = textView;
    this.pager = pager;
    this.statusBarView = statusBarView;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityCreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed only for layout params. With attachToParent true, a null parent makes addView
   * throw.
   */
  @NonNull
  public static ChatroomActivityCreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityCreateRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root itself, so it needs no lookup and can never be the missing view. The
      // cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.I2;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ea;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.Qi;
      DynamicTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The same id name ik is used for the pager in ChatroomActivityInviteFriendsBinding. Lookups
      // search only under rootView, so the two layouts do not collide.
      id = R.id.ik;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.Gk;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.Jk;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new ChatroomActivityCreateRoomBinding((ConstraintLayout) rootView, rootLayout,
          imageView, space, textView, pager, statusBarView, dividerView);
    }
    // id still holds the id of the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
