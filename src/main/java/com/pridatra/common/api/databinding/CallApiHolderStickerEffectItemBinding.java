package com.pridatra.common.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.common.api.R;

public final class CallApiHolderStickerEffectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvEffectName;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View selectedBox;

  public CallApiHolderStickerEffectItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLogo, @NonNull TextView tvEffectName, @NonNull ProgressBar progressBar, @NonNull View selectedBox) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.tvEffectName = tvEffectName;
    this.progressBar = progressBar;
    this.selectedBox = selectedBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallApiHolderStickerEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallApiHolderStickerEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the item root itself, not parent, while
    // parent still provides its LayoutParams. attachToParent true needs a non-null parent, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.call_api_holder_sticker_effect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallApiHolderStickerEffectItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path. id is reassigned
    // before each lookup, so after a break it holds exactly the id that came back null. For
    // example, if iv_logo and tv_effect_name exist but progress_bar does not, the third check
    // breaks, the message names progress_bar and selected_box is never searched.
    missingId: {
      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_effect_name;
      TextView tvEffectName = ViewBindings.findChildViewById(rootView, id);
      if (tvEffectName == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // selectedBox is typed as plain View, so any view class with this id is accepted; only its
      // presence is checked.
      id = R.id.selected_box;
      View selectedBox = ViewBindings.findChildViewById(rootView, id);
      if (selectedBox == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout, else ClassCastException.
      return new CallApiHolderStickerEffectItemBinding((ConstraintLayout) rootView, ivLogo, tvEffectName, progressBar, selectedBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
