package com.pridatra.chatroom.sub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_lucky_bag_stub_right_pag: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomLuckyBagStubRightPagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ChatroomLuckyBagStubRightPagBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLuckyBagStubRightPagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLuckyBagStubRightPagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_lucky_bag_stub_right_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLuckyBagStubRightPagBinding bind(@NonNull View rootView) {
    return new ChatroomLuckyBagStubRightPagBinding((ConstraintLayout) rootView);
  }
}
