/*
 * Binds one item layout with a LinearLayout root holding an ImageView, a FixLeakLottieView and a
 * TextView. inflate creates the item and passes its root to bind. bind looks up the logo, the
 * animation and the name in that order. It throws a NullPointerException naming the first absent
 * id, or casts the root and returns the binding.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.widget.FixLeakLottieView;
import com.pridatra.message.R;

/** Binding for R.layout.message_tribe_quick_function_holder (a shortcut of the tribe chat's strip). */
public final class MessageTribeQuickFunctionHolderBinding implements ViewBinding {
  /**
   * getRoot returns this view. A root that is not a LinearLayout fails on bind's cast with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView logo;

  /**
   * Bound from R.id.tribe_quick_function_lottie. The generic lookup assigns it as
   * FixLeakLottieView, so any other view class at that id throws ClassCastException.
   */
  @NonNull
  public final FixLeakLottieView lottieAnimationView;

  @NonNull
  public final TextView tvName;

  private MessageTribeQuickFunctionHolderBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo,
      @NonNull FixLeakLottieView lottieAnimationView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.logo = logo;
    this.lottieAnimationView = lottieAnimationView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTribeQuickFunctionHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the item's root. With attachToParent true, parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.message_tribe_quick_function_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTribeQuickFunctionHolderBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break out of this block always leaves the missing view's id
    // in it.
    missingId: {
      id = R.id.tribe_quick_function_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }
      // Reached only when the logo was found. Example: a layout lacking both the logo and the
      // animation reports only tribe_quick_function_logo.
      id = R.id.tribe_quick_function_lottie;
      FixLeakLottieView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }
      id = R.id.tribe_quick_function_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // Reached only when all three lookups succeed, which is what backs the @NonNull fields.
      return new MessageTribeQuickFunctionHolderBinding((LinearLayout) rootView, logo, lottieAnimationView, tvName);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
