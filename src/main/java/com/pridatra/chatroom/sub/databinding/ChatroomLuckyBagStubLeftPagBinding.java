/*
 * Inflates or wraps a layout whose root is itself a ChatPagView with no bound children. The
 * binding therefore exposes just that root, and bind only casts the view it is given.
 */
package com.pridatra.chatroom.sub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import hb.download.proxy.pag.ChatPagView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.sub.R;

/**
 * Binding for layout chatroom_lucky_bag_stub_left_pag: a ChatPagView root with the views its callers use.
 */
public final class ChatroomLuckyBagStubLeftPagBinding implements ViewBinding {
  @NonNull
  public final ChatPagView rootView;

  public ChatroomLuckyBagStubLeftPagBinding(@NonNull ChatPagView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ChatPagView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomLuckyBagStubLeftPagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller chooses where the view goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomLuckyBagStubLeftPagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false gives matching layout params without attaching
    // the view. addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_lucky_bag_stub_left_pag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomLuckyBagStubLeftPagBinding bind(@NonNull View rootView) {
    // With no children to find, bind cannot report a missing view. Its only failure is a
    // ClassCastException if rootView is not a ChatPagView.
    return new ChatroomLuckyBagStubLeftPagBinding((ChatPagView) rootView);
  }
}
