/*
 * Binds the local Lottie check page to its root and one FrameLayout container found under
 * R.id.mine_kit_lottie_list. inflate creates the tree and ends in bind. bind throws a
 * NullPointerException naming that id when it is missing.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** Binding of the dev kit's local Lottie page (MineKitLocalLottieCheckActivity): the container its list of the app's Lottie files is put in. */
public final class MineActivityLocalLottieCheckBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as FrameLayout, so the view under mine_kit_lottie_list must be a FrameLayout or a
   * subclass. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout recyclerView;

  private MineActivityLocalLottieCheckBinding(@NonNull View rootView, @NonNull FrameLayout recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityLocalLottieCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityLocalLottieCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attachToRoot is false. With
    // attachToParent true, a non-null parent is required for addView.
    View root = inflater.inflate(R.layout.mine_activity_local_lottie_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityLocalLottieCheckBinding bind(@NonNull View rootView) {
    // With a single lookup, a break always leaves id at R.id.mine_kit_lottie_list.
    int id;
    missingId: {
      id = R.id.mine_kit_lottie_list;
      FrameLayout recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root stays a plain View, so no root class is enforced.
      return new MineActivityLocalLottieCheckBinding(rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
