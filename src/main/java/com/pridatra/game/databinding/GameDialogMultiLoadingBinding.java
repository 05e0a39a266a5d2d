/*
 * Inflates game_dialog_multi_loading and binds its title text, banner image, Lottie animation view
 * and min button to public final fields; the root is public too. Both inflate overloads hand the
 * new view to bind. bind finds the four children in turn and builds the binding only when every
 * one is found.
 */
package com.pridatra.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.game.R;

public final class GameDialogMultiLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ChatDraweeView imgBanner;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView btnMin;

  private GameDialogMultiLoadingBinding(@NonNull FrameLayout rootView, @NonNull TextView txtTitle, @NonNull ChatDraweeView imgBanner, @NonNull LottieAnimationView animationView, @NonNull TextView btnMin) {
    this.rootView = rootView;
    this.txtTitle = txtTitle;
    this.imgBanner = imgBanner;
    this.animationView = animationView;
    this.btnMin = btnMin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogMultiLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameDialogMultiLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent supply layout params without adding the view. The addView
    // below does the adding, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.game_dialog_multi_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDialogMultiLoadingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so breaking out of the labelled block leaves it naming the
    // missing view. For example, if imgBanner is absent, the break happens while id is
    // R.id.imgBanner, and the message names that resource.
    int id;
    missingId: {
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.imgBanner;
      ChatDraweeView imgBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgBanner == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.btnMin;
      TextView btnMin = ViewBindings.findChildViewById(rootView, id);
      if (btnMin == null) {
        break missingId;
      }

      // The root is cast without a check; a root that is not a FrameLayout throws a
      // ClassCastException here.
      return new GameDialogMultiLoadingBinding((FrameLayout) rootView, txtTitle, imgBanner, animationView, btnMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
