/*
 * Binds the message_koc_fragment_exam_rewards layout, a FrameLayout root holding one RecyclerView.
 * inflate builds the layout and passes its root to bind, which finds rvRewards or throws naming
 * its id. Nothing here sets an adapter or layout manager on the list.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * The single required view is rvRewards, so this binding fails only when that id is absent or the
 * root is not a FrameLayout.
 */
public final class MessageKocFragmentExamRewardsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRewards;

  private MessageKocFragmentExamRewardsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvRewards) {
    this.rootView = rootView;
    this.rvRewards = rvRewards;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageKocFragmentExamRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageKocFragmentExamRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind receives the FrameLayout root; when attaching, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_koc_fragment_exam_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageKocFragmentExamRewardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvRewards;
      // The lookup covers only the root's descendants; a view with this id that is not a
      // RecyclerView throws ClassCastException on assignment.
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      // Reached only when rvRewards exists; the root must be a FrameLayout for the cast to pass.
      return new MessageKocFragmentExamRewardsBinding((FrameLayout) rootView, rvRewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
