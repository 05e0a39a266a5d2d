/*
 * Holds direct references to the image and text views of the row layout R.layout.f2, so callers
 * reach them without repeated lookups. Either inflate overload creates the row and passes its root
 * to bind. bind checks that both child views exist and wraps them, or throws naming the first id
 * it could not find.
 */
package com.pridatra.mine.databinding;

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
import com.pridatra.mine.R;

public final class MineNewProfileItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStartIcon;

  @NonNull
  public final TextView tvContent;

  private MineNewProfileItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStartIcon, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivStartIcon = ivStartIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineNewProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineNewProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the row itself, laid out with the
    // parent's layout params, rather than the parent. The row is added to parent only on request,
    // so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.f2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineNewProfileItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, and a null result breaks out of this block, so
    // the code below reports the id looked up last; for example, if only the text view is absent,
    // the message names tv_content.
    missingId: {
      id = R.id.iv_start_icon;
      ImageView ivStartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStartIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new MineNewProfileItemBinding((LinearLayout) rootView, ivStartIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
