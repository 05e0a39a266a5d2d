/*
 * Binds one task row from tribe_item_task: three text views for name, points and action under a
 * LinearLayout root, with no images. inflate builds the row and hands it to bind, which finds
 * tvName, tvPoints and tvAction in that order. A missing view breaks out of the labeled block with
 * id still set to it, so the resulting NullPointerException names exactly that view.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeItemTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvAction;

  private TribeItemTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView tvName, @NonNull TextView tvPoints, @NonNull TextView tvAction) {
    this.rootView = rootView;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
    this.tvAction = tvAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeItemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeItemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the row joins parent only when attachToParent is true, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.tribe_item_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeItemTaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even though all
      // views were found.
      return new TribeItemTaskBinding((LinearLayout) rootView, tvName, tvPoints, tvAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
