/*
 * Binds a fragment layout whose ConstraintLayout root contains a MagicIndicator and a ViewPager2,
 * and keeps both as fields. inflate produces the views and delegates to bind, which requires each
 * child id to be present and throws otherwise. The constructor is private, so bind is the only way
 * to obtain an instance. Every instance has both children checked as non-null.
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

/**
 * Binding for layout chatroom_related_fragment: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomRelatedFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private ChatroomRelatedFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull MagicIndicator magicIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomRelatedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomRelatedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent even though it is not attached here.
    View root = inflater.inflate(R.layout.chatroom_related_fragment, parent, false);
    if (attachToParent) {
      // Valid only with a non-null parent; a null parent with attachToParent true fails on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomRelatedFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this block with id still set to that child's id.
    missingId: {
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // magicIndicator is checked first, so when both are absent the error names magicIndicator.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ChatroomRelatedFragmentBinding((ConstraintLayout) rootView, magicIndicator, viewPager);
    }
    // The message carries the resource name of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
