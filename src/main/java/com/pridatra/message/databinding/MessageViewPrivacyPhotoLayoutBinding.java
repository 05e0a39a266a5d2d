/*
 * Binds a <merge> layout whose children land directly in the given parent, so the parent itself
 * becomes the binding's root; bind then looks up image, mask_view and tip and throws on the first
 * one absent.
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

/** Binding of R.layout.n5 (a <merge> layout inflated into its parent view). */
public final class MessageViewPrivacyPhotoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View maskView;

  @NonNull
  public final TextView tip;

  private MessageViewPrivacyPhotoLayoutBinding(@NonNull View rootView, @NonNull ImageView image, @NonNull View maskView, @NonNull TextView tip) {
    this.rootView = rootView;
    this.image = image;
    this.maskView = maskView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageViewPrivacyPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout can only be inflated while attaching, hence the two-argument call that adds
    // the children to parent; bind then searches parent for them.
    inflater.inflate(R.layout.n5, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageViewPrivacyPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view it looked for,
    // skipping the return and reaching the single throw below.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      return new MessageViewPrivacyPhotoLayoutBinding((View) rootView, image, maskView, tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
