/*
 * Wraps an inflated call_mini_window_layout tree, holding its FrameLayout root and fourteen
 * required children: containers, images, two Lottie animation views, text views and a
 * CallMatchingTextView. Both inflate overloads inflate the layout and hand the root to bind. bind
 * resolves every child in a fixed order and returns a holder only when all are present. The holder
 * keeps plain references and adds no behaviour, so callers read the public fields directly after
 * binding.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.call.R;
import com.pridatra.call.widget.CallMatchingTextView;

/**
 * Binding for layout call_mini_window_layout: a FrameLayout root with the views its callers use.
 */
public final class CallMiniWindowLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so any widget may carry this id in the layout; callers get no subtype
   * methods without a cast.
   */
  @NonNull
  public final View audioContainer;

  @NonNull
  public final ChatDraweeView avatar;

  @NonNull
  public final FrameLayout flContainerLocal;

  @NonNull
  public final FrameLayout flContainerRemote;

  /**
   * Held as a LottieAnimationView, so the layout must use that class, or a subclass, for this id
   * or the assignment in bind fails.
   */
  @NonNull
  public final LottieAnimationView ivAudioMatching;

  @NonNull
  public final ImageView ivBorder;

  @NonNull
  public final ImageView ivMatchingFaceCheckIc;

  @NonNull
  public final LottieAnimationView lottieViewMatching;

  /**
   * Also a plain View, like audioContainer; its concrete class is left to the layout.
   */
  @NonNull
  public final View noFaceShowView;

  @NonNull
  public final TextView tvAudioTime;

  @NonNull
  public final TextView tvMatchWaitingTime;

  /**
   * Uses the custom CallMatchingTextView type, so the layout element with this id must be that
   * widget for bind to succeed.
   */
  @NonNull
  public final CallMatchingTextView tvMatchingBottomText;

  @NonNull
  public final TextView tvVideoCallTime;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Arguments are positional, and several share a type (four FrameLayout including the root, two
   * ImageView, three TextView). Swapping two of them still compiles but wires the wrong view to a
   * field, so keep this order in step with the call in bind.
   */
  public CallMiniWindowLayoutBinding(@NonNull FrameLayout rootView, @NonNull View audioContainer, @NonNull ChatDraweeView avatar, @NonNull FrameLayout flContainerLocal, @NonNull FrameLayout flContainerRemote, @NonNull LottieAnimationView ivAudioMatching, @NonNull ImageView ivBorder, @NonNull ImageView ivMatchingFaceCheckIc, @NonNull LottieAnimationView lottieViewMatching, @NonNull View noFaceShowView, @NonNull TextView tvAudioTime, @NonNull TextView tvMatchWaitingTime, @NonNull CallMatchingTextView tvMatchingBottomText, @NonNull TextView tvVideoCallTime, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.audioContainer = audioContainer;
    this.avatar = avatar;
    this.flContainerLocal = flContainerLocal;
    this.flContainerRemote = flContainerRemote;
    this.ivAudioMatching = ivAudioMatching;
    this.ivBorder = ivBorder;
    this.ivMatchingFaceCheckIc = ivMatchingFaceCheckIc;
    this.lottieViewMatching = lottieViewMatching;
    this.noFaceShowView = noFaceShowView;
    this.tvAudioTime = tvAudioTime;
    this.tvMatchWaitingTime = tvMatchWaitingTime;
    this.tvMatchingBottomText = tvMatchingBottomText;
    this.tvVideoCallTime = tvVideoCallTime;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that bind received. When inflate attached it, this is the added
    // child, not the parent.
    return rootView;
  }

  @NonNull
  public static CallMiniWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's own
    // layout_ attributes are not turned into params until something adds it to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallMiniWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, comes back. The optional
    // addView then attaches it, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.call_mini_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallMiniWindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so breaking out of this block leaves it holding the id
    // that was not found.
    missingId: {
      id = R.id.audioContainer;
      // findChildViewById searches the children of rootView, not rootView itself, so a root
      // carrying one of these ids does not satisfy the lookup.
      View audioContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      ChatDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.flContainerLocal;
      FrameLayout flContainerLocal = ViewBindings.findChildViewById(rootView, id);
      if (flContainerLocal == null) {
        break missingId;
      }

      id = R.id.flContainerRemote;
      FrameLayout flContainerRemote = ViewBindings.findChildViewById(rootView, id);
      if (flContainerRemote == null) {
        break missingId;
      }

      id = R.id.ivAudioMatching;
      LottieAnimationView ivAudioMatching = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioMatching == null) {
        break missingId;
      }

      id = R.id.ivBorder;
      ImageView ivBorder = ViewBindings.findChildViewById(rootView, id);
      if (ivBorder == null) {
        break missingId;
      }

      id = R.id.ivMatchingFaceCheckIc;
      ImageView ivMatchingFaceCheckIc = ViewBindings.findChildViewById(rootView, id);
      if (ivMatchingFaceCheckIc == null) {
        break missingId;
      }

      id = R.id.lottieViewMatching;
      LottieAnimationView lottieViewMatching = ViewBindings.findChildViewById(rootView, id);
      if (lottieViewMatching == null) {
        break missingId;
      }

      id = R.id.noFaceShowView;
      View noFaceShowView = ViewBindings.findChildViewById(rootView, id);
      if (noFaceShowView == null) {
        break missingId;
      }

      id = R.id.tvAudioTime;
      TextView tvAudioTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTime == null) {
        break missingId;
      }

      id = R.id.tvMatchWaitingTime;
      TextView tvMatchWaitingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchWaitingTime == null) {
        break missingId;
      }

      id = R.id.tvMatchingBottomText;
      CallMatchingTextView tvMatchingBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvMatchingBottomText == null) {
        break missingId;
      }

      id = R.id.tvVideoCallTime;
      TextView tvVideoCallTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCallTime == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The cast requires the layout
      // root to be a FrameLayout.
      return new CallMiniWindowLayoutBinding((FrameLayout) rootView, audioContainer, avatar, flContainerLocal, flContainerRemote, ivAudioMatching, ivBorder, ivMatchingFaceCheckIc, lottieViewMatching, noFaceShowView, tvAudioTime, tvMatchWaitingTime, tvMatchingBottomText, tvVideoCallTime, videoContainer);
    }
    // Only the first missing id in lookup order is reported. For example, if both avatar and
    // ivBorder are absent, the message names avatar and ivBorder is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
