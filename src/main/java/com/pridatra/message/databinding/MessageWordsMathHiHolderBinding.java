/*
 * Follows the same pattern as the other holder bindings, with two required children, content_bg
 * and tv_content, under a ConstraintLayout root. inflate builds the tree detached, attaches it
 * only on request, then delegates to bind, which either returns a binding with both views set or
 * throws.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.message.R;

/** Binding of R.layout.message_words_math_hi_holder. */
public final class MessageWordsMathHiHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View contentBg;

  @NonNull
  public final TextView tvContent;

  private MessageWordsMathHiHolderBinding(@NonNull ConstraintLayout rootView, @NonNull View contentBg, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.contentBg = contentBg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageWordsMathHiHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root without a parent and without layout parameters derived from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageWordsMathHiHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.message_words_math_hi_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageWordsMathHiHolderBinding bind(@NonNull View rootView) {
    int id;
    // content_bg is checked before tv_content; whichever is first absent stays in id and is named
    // by the exception below, so with both missing only content_bg is reported.
    missingId: {
      id = R.id.content_bg;
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new MessageWordsMathHiHolderBinding((ConstraintLayout) rootView, contentBg, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
