/*
 * Binds the mine_language_list_item row, a FrameLayout root holding one TextView tv_language,
 * through inflate or bind. bind returns the holder or throws a NullPointerException naming the
 * missing ID.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineLanguageListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLanguage;

  private MineLanguageListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLanguage) {
    this.rootView = rootView;
    this.tvLanguage = tvLanguage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineLanguageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineLanguageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; with attachToParent true the root is added by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_language_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineLanguageListItemBinding bind(@NonNull View rootView) {
    // id records the lookup in progress so that, after a break out of the labeled block, the
    // message below names exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      return new MineLanguageListItemBinding((FrameLayout) rootView, tvLanguage);
    }
    // Reached only through the break; getResourceName turns the int ID back into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
