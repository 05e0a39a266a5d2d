/*
 * Inflates message_words_math_hi_edit_holder and binds its four required children, greeting_bg,
 * edit_button, item_button and tv_content, to final fields under a ConstraintLayout root. inflate
 * always builds the tree detached and then lets bind do the lookups, so both entry points share
 * the same checks and the same exception for a missing view.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.message.R;

/** Binding of R.layout.message_words_math_hi_edit_holder. */
public final class MessageWordsMathHiEditHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View greetingBg;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final View itemButton;

  @NonNull
  public final TextView tvContent;

  private MessageWordsMathHiEditHolderBinding(@NonNull ConstraintLayout rootView, @NonNull View greetingBg, @NonNull ImageView editButton, @NonNull View itemButton, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.greetingBg = greetingBg;
    this.editButton = editButton;
    this.itemButton = itemButton;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageWordsMathHiEditHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageWordsMathHiEditHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the root is added by hand below when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.message_words_math_hi_edit_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageWordsMathHiEditHolderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups break out at the first null, leaving id on the missing view so the throw below
    // names it; if greeting_bg is found but edit_button is not, the message carries the
    // edit_button resource name.
    missingId: {
      id = R.id.greeting_bg;
      View greetingBg = ViewBindings.findChildViewById(rootView, id);
      if (greetingBg == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.item_button;
      View itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a ConstraintLayout or the
      // cast throws.
      return new MessageWordsMathHiEditHolderBinding((ConstraintLayout) rootView, greetingBg, editButton, itemButton, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
