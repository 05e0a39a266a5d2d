/*
 * Binds the words manager dialog, whose ConstraintLayout root holds an image view, a
 * MagicIndicator and a ViewPager2. The inflate overloads produce the root view, and bind resolves
 * the three children in that order. The binding is built only when all three exist; otherwise bind
 * throws naming the first missing id.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pridatra.message.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class MessageGroupWordsManagerDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final ViewPager2 pager;

  public MessageGroupWordsManagerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull MagicIndicator indicator, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.indicator = indicator;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGroupWordsManagerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGroupWordsManagerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the binding wraps the new view. addView runs only when asked, and
    // then the parent must not be null.
    View root = inflater.inflate(R.layout.g3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGroupWordsManagerDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // id is set before each lookup, so the error after a break names exactly the view that could
    // not be found.
    missingId: {
      id = R.id.U6;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // yb is also the tab layout's id name in the greeting dialog. These lookups are limited to
      // the tree under rootView, so reusing the name across layouts does not clash.
      id = R.id.yb;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.qg;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; another root type throws a
      // ClassCastException.
      return new MessageGroupWordsManagerDialogBinding((ConstraintLayout) rootView, imageView,
          indicator, pager);
    }
    // Reached only after a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
