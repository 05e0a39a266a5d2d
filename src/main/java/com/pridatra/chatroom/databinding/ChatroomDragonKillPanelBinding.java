/*
 * Binds the eight children of the dragon kill panel layout, from tribeBadgeView to tvCountDown, to
 * fields. The binding can stand alone through inflate. ChatroomDragonMainFragmentBinding.bind also
 * calls bind with its killPanel child, so this panel's lookups run inside that outer bind. bind
 * checks each id in a fixed order and throws on the first miss.
 */
package com.pridatra.chatroom.databinding;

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
import com.pridatra.chatroom.R;
import com.pridatra.tribe.api.view.TribeBadgeView;

/**
 * Binding for layout chatroom_dragon_kill_panel (the head of the dragon panel: tribe, dragon, HP and time left).
 */
public final class ChatroomDragonKillPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TribeBadgeView tribeBadgeView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar hpProgress;

  @NonNull
  public final View viewTopAnchor;

  @NonNull
  public final TextView tvServerName;

  @NonNull
  public final TextView tvChallengeName;

  @NonNull
  public final TextView tvHpPercent;

  @NonNull
  public final TextView tvCountDown;

  /**
   * Takes views already resolved. bind is the path that checks each of them exists under one root.
   */
  public ChatroomDragonKillPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TribeBadgeView tribeBadgeView, @NonNull ImageView ivBack, @NonNull ProgressBar hpProgress, @NonNull View viewTopAnchor, @NonNull TextView tvServerName, @NonNull TextView tvChallengeName, @NonNull TextView tvHpPercent, @NonNull TextView tvCountDown) {
    this.rootView = rootView;
    this.tribeBadgeView = tribeBadgeView;
    this.ivBack = ivBack;
    this.hpProgress = hpProgress;
    this.viewTopAnchor = viewTopAnchor;
    this.tvServerName = tvServerName;
    this.tvChallengeName = tvChallengeName;
    this.tvHpPercent = tvHpPercent;
    this.tvCountDown = tvCountDown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDragonKillPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached panel with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDragonKillPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.chatroom_dragon_kill_panel, parent, false);
    // This flag must be false when the parent is null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDragonKillPanelBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is tribeBadgeView, ivBack, hpProgress, viewTopAnchor, tvServerName,
    // tvChallengeName, tvHpPercent, tvCountDown. The first id not found stays in id when the block
    // is left.
    missingId: {
      id = R.id.tribeBadgeView;
      TribeBadgeView tribeBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadgeView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.hpProgress;
      ProgressBar hpProgress = ViewBindings.findChildViewById(rootView, id);
      if (hpProgress == null) {
        break missingId;
      }

      // viewTopAnchor is required like the others, even though it is typed only as View.
      id = R.id.viewTopAnchor;
      View viewTopAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewTopAnchor == null) {
        break missingId;
      }

      id = R.id.tvServerName;
      TextView tvServerName = ViewBindings.findChildViewById(rootView, id);
      if (tvServerName == null) {
        break missingId;
      }

      id = R.id.tvChallengeName;
      TextView tvChallengeName = ViewBindings.findChildViewById(rootView, id);
      if (tvChallengeName == null) {
        break missingId;
      }

      id = R.id.tvHpPercent;
      TextView tvHpPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvHpPercent == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      // When reached through the main fragment binding, this root is that binding's killPanel
      // view. It must be a ConstraintLayout, or the cast throws.
      return new ChatroomDragonKillPanelBinding((ConstraintLayout) rootView, tribeBadgeView, ivBack, hpProgress, viewTopAnchor, tvServerName, tvChallengeName, tvHpPercent, tvCountDown);
    }
    // Because this runs inside the outer bind, a missing tvCountDown surfaces as this exception
    // naming tvCountDown, not as an error about killPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
