/*
 * Binds the chatroom_layout_host_guide_detail_three layout, a ConstraintLayout root that must
 * contain one DynamicHbTextView. Callers either use inflate, which inflates the layout unattached
 * and adds it to a parent when asked, or pass an existing root to bind. bind returns a complete
 * binding or throws a NullPointerException naming the missing id.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_layout_host_guide_detail_three: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomLayoutHostGuideDetailThreeBinding implements ViewBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  /**
   * The fully qualified type stands in for an import; the field still must hold the view resolved
   * by bind.
   */
  @NonNull
  public final com.hb.lib.widget.DynamicHbTextView mTvContent;

  public ChatroomLayoutHostGuideDetailThreeBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.hb.lib.widget.DynamicHbTextView mTvContent) {
    this.rootView = rootView;
    this.mTvContent = mTvContent;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLayoutHostGuideDetailThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLayoutHostGuideDetailThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_layout_host_guide_detail_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLayoutHostGuideDetailThreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mTvContent;
      com.hb.lib.widget.DynamicHbTextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      return new ChatroomLayoutHostGuideDetailThreeBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, mTvContent);
    }
    // Only reachable when the mTvContent lookup returned null, so the message always ends with
    // that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
