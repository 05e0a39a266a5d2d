/*
 * Binds a layout whose content is inflated straight into a caller's ViewGroup rather than under a
 * root of its own. inflate requires the parent, inflates V0 into it, then binds the parent itself,
 * so rootView is that parent. recyclerView is the one required child, found by id hb.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

public final class MessageChatSmartTextLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public MessageChatSmartTextLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatSmartTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so a second call adds the content to parent
    // again.
    inflater.inflate(R.layout.V0, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageChatSmartTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hb;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MessageChatSmartTextLayoutBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
