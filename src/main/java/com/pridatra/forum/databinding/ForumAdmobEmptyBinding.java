/*
 * Binds an ad holder layout: a FrameLayout root with one required FrameLayout child, adContainer.
 * inflate builds the tree from forum_admob_empty and hands it to bind, the only place the binding
 * is constructed, which fails at once when the child is missing.
 */
package com.pridatra.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.forum.R;

public final class ForumAdmobEmptyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  private ForumAdmobEmptyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumAdmobEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumAdmobEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; the view is added afterwards,
    // once, when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.forum_admob_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumAdmobEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forum_ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      return new ForumAdmobEmptyBinding((FrameLayout) rootView, adContainer);
    }
    // Reached only through the break above; getResourceName turns the numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
