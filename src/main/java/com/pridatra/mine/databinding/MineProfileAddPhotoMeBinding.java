/*
 * Binds the layout mine_profile_add_photo_me, a FrameLayout holding one ImageView, so the caller
 * can reach that image as addPhotoView. Both inflate overloads end in bind, which either returns
 * the wrapper or throws naming add_photo_view.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineProfileAddPhotoMeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addPhotoView;

  private MineProfileAddPhotoMeBinding(@NonNull FrameLayout rootView, @NonNull ImageView addPhotoView) {
    this.rootView = rootView;
    this.addPhotoView = addPhotoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineProfileAddPhotoMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineProfileAddPhotoMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the frame itself, with layout params
    // taken from parent when one is given; passing true for attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.mine_profile_add_photo_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineProfileAddPhotoMeBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, but the labelled block still follows the shared pattern: id holds
    // add_photo_view when the break jumps to the error path.
    missingId: {
      id = R.id.add_photo_view;
      ImageView addPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoView == null) {
        break missingId;
      }

      return new MineProfileAddPhotoMeBinding((FrameLayout) rootView, addPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
