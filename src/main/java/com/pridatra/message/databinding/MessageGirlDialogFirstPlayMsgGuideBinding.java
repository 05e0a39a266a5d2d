/*
 * Binds the message_girl_dialog_first_play_msg_guide layout, a FrameLayout root with nine required
 * children, and exposes them all as public final fields. inflate hands the tree to bind. bind
 * walks the ids inside a labeled block, and the local id always holds the id currently being
 * searched. Any miss breaks out of the block to one shared throw that names that id. Only when all
 * nine are found does the return inside the block run.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.hb.lib.base.widget.GenderView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/**
 * Binding for layout message_girl_dialog_first_play_msg_guide (GirlFirstPayMessageGuideDialog): the user's card, the match rate and the chat button.
 */
public final class MessageGirlDialogFirstPlayMsgGuideBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can use either to reach the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final ImageView countryView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final GenderView genderView;

  @NonNull
  public final LottieAnimationView animView;

  @NonNull
  public final TextView matchRateView;

  @NonNull
  public final TextView descView;

  @NonNull
  public final TextView chatView;

  /**
   * Private, and reached only from the return inside bind's labeled block, after all nine lookups
   * succeeded.
   */
  private MessageGirlDialogFirstPlayMsgGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeView, @NonNull ImageView avatarView, @NonNull ImageView countryView, @NonNull TextView nameView, @NonNull GenderView genderView, @NonNull LottieAnimationView animView, @NonNull TextView matchRateView, @NonNull TextView descView, @NonNull TextView chatView) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.avatarView = avatarView;
    this.countryView = countryView;
    this.nameView = nameView;
    this.genderView = genderView;
    this.animView = animView;
    this.matchRateView = matchRateView;
    this.descView = descView;
    this.chatView = chatView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageGirlDialogFirstPlayMsgGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller, for example a dialog setting its content view,
    // decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageGirlDialogFirstPlayMsgGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed on. Attaching, when asked for, is done by hand, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.message_girl_dialog_first_play_msg_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageGirlDialogFirstPlayMsgGuideBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step assigns it before searching, so after a
    // break it names exactly the view that was not found.
    int id;
    // The break statements leave this block and skip the return. Control then falls through to the
    // throw below, which is the only place a missing view is reported.
    missingId: {
      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        // The first miss ends the search. If closeView is absent, none of the other eight views
        // are looked up.
        break missingId;
      }

      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.countryView;
      ImageView countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.genderView;
      GenderView genderView = ViewBindings.findChildViewById(rootView, id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.animView;
      LottieAnimationView animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.matchRateView;
      TextView matchRateView = ViewBindings.findChildViewById(rootView, id);
      if (matchRateView == null) {
        break missingId;
      }

      id = R.id.descView;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.chatView;
      TextView chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      // The only normal exit. The FrameLayout cast runs after every view was found and throws
      // ClassCastException for any other root type.
      return new MessageGirlDialogFirstPlayMsgGuideBinding((FrameLayout) rootView, closeView, avatarView, countryView, nameView, genderView, animView, matchRateView, descView, chatView);
    }
    // getResourceName returns the package:type/entry form. For example, a missing matchRateView
    // gives a message ending in ":id/matchRateView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
