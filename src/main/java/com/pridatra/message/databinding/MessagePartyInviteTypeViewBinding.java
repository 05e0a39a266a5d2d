/*
 * Binds a layout whose top-level views are added straight into a caller's parent, so the parent
 * itself becomes the root. inflate attaches the layout and then binds against parent. bind
 * requires an ImageView and a TextView by id, throwing a NullPointerException that names the first
 * absent one.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.message.R;

/** Binding of R.layout.I4 (a <merge> layout inflated into its parent view). */
public final class MessagePartyInviteTypeViewBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's parent, not a view created by this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView contentIvIcon;

  @NonNull
  public final TextView contentTvText;

  private MessagePartyInviteTypeViewBinding(@NonNull View rootView, @NonNull ImageView contentIvIcon, @NonNull TextView contentTvText) {
    this.rootView = rootView;
    this.contentIvIcon = contentIvIcon;
    this.contentTvText = contentTvText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagePartyInviteTypeViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // With a non-null root, this overload attaches. The layout's children end up inside parent,
    // and nothing separate is passed on.
    inflater.inflate(R.layout.I4, parent);
    // bind searches parent's children, so if parent already holds views with these ids, the first
    // match in child order is bound.
    return bind(parent);
  }

  @NonNull
  public static MessagePartyInviteTypeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_iv_icon;
      ImageView contentIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIvIcon == null) {
        break missingId;
      }

      id = R.id.content_tv_text;
      TextView contentTvText = ViewBindings.findChildViewById(rootView, id);
      if (contentTvText == null) {
        break missingId;
      }

      // The cast to View cannot fail, so any root type is accepted, unlike the bindings that cast
      // to a layout class.
      return new MessagePartyInviteTypeViewBinding((View) rootView, contentIvIcon, contentTvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
