/*
 * Gives typed access to the pager, indicator and confirm TextView of the
 * call_female_first_guile_dialog layout. inflate builds the tree and hands it to bind, which looks
 * up the three children in order and throws on the first one absent. The binding is built only
 * when all three resolve.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.pridatra.call.R;
import com.pridatra.call.widget.CallGuideIndicatorView;

/**
 * Binding for layout call_female_first_guile_dialog: a ConstraintLayout root with the views its callers use.
 */
public final class CallFemaleFirstGuileDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a ViewPager, so callers get pager APIs, not RecyclerView ones.
   */
  @NonNull
  public final ViewPager recyclerView;

  @NonNull
  public final CallGuideIndicatorView indicator;

  @NonNull
  public final TextView tvConfirm;

  public CallFemaleFirstGuileDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager recyclerView, @NonNull CallGuideIndicatorView indicator, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.indicator = indicator;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallFemaleFirstGuileDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallFemaleFirstGuileDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here even when a parent is given, because attaching would make the
    // inflater return parent instead of this layout's root.
    View root = inflater.inflate(R.layout.call_female_first_guile_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallFemaleFirstGuileDialogBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control breaks out of this block with id still set to the missing view's
    // ID.
    missingId: {
      id = R.id.recyclerView;
      ViewPager recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.indicator;
      CallGuideIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout.
      return new CallFemaleFirstGuileDialogBinding((ConstraintLayout) rootView, recyclerView, indicator, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
