package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_component: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentComponentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View viewBusinessBanner;

  @NonNull
  public final View viewRegularBusinessBanner;

  @NonNull
  public final View viewBanner;

  public ChatroomFragmentComponentBinding(@NonNull ConstraintLayout rootView, @NonNull View viewBusinessBanner, @NonNull View viewRegularBusinessBanner, @NonNull View viewBanner) {
    this.rootView = rootView;
    this.viewBusinessBanner = viewBusinessBanner;
    this.viewRegularBusinessBanner = viewRegularBusinessBanner;
    this.viewBanner = viewBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_fragment_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentComponentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewBusinessBanner;
      View viewBusinessBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBusinessBanner == null) {
        break missingId;
      }

      id = R.id.viewRegularBusinessBanner;
      View viewRegularBusinessBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewRegularBusinessBanner == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      View viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      return new ChatroomFragmentComponentBinding((ConstraintLayout) rootView, viewBusinessBanner, viewRegularBusinessBanner, viewBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
