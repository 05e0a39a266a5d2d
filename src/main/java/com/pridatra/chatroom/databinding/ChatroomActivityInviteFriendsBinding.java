/*
 * View binding for the invite-friends layout, which pairs a MagicIndicator with a ViewPager2.
 * inflate builds the tree, and bind looks up both children by id before constructing the binding.
 * A missing child throws a NullPointerException with its resource name.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pridatra.chatroom.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ChatroomActivityInviteFriendsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  public ChatroomActivityInviteFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MagicIndicator indicator, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails at addView. With false, the returned root stays
   * detached for the caller to add.
   */
  @NonNull
  public static ChatroomActivityInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomActivityInviteFriendsBinding bind(@NonNull View rootView) {
    int id;
    // The indicator is checked before the pager, so when both are missing the error reports the
    // indicator id pe.
    missingId: {
      id = R.id.pe;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ik;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; otherwise it throws
      // ClassCastException.
      return new ChatroomActivityInviteFriendsBinding((ConstraintLayout) rootView, indicator, pager);
    }
    // Resolves id, still set to the failed lookup, into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
