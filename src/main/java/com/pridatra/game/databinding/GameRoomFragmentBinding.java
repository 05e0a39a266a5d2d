/*
 * Inflates game_room_fragment and binds its background switcher, its banner view and its two
 * frames (fl_game_view and fl_game_msg_list) to public final fields, beside the public FrameLayout
 * root. Both inflate overloads pass the new view to bind.
 */
package com.pridatra.game.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.OperateActivityBannerView;
import com.pridatra.game.R;
import com.pridatra.game.view.GameRoomBackgroundSwitcher;

public final class GameRoomFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GameRoomBackgroundSwitcher backgroundSwitcher;

  @NonNull
  public final OperateActivityBannerView bannerView;

  @NonNull
  public final FrameLayout flGameView;

  @NonNull
  public final FrameLayout flGameMsgList;

  private GameRoomFragmentBinding(@NonNull FrameLayout rootView, @NonNull GameRoomBackgroundSwitcher backgroundSwitcher,
      @NonNull OperateActivityBannerView bannerView, @NonNull FrameLayout flGameView, @NonNull FrameLayout flGameMsgList) {
    this.rootView = rootView;
    this.backgroundSwitcher = backgroundSwitcher;
    this.bannerView = bannerView;
    this.flGameView = flGameView;
    this.flGameMsgList = flGameMsgList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GameRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. The view is attached below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.game_room_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameRoomFragmentBinding bind(@NonNull View rootView) {
    // Each child lookup goes to the constructor as found, with no null check, so a child absent
    // from the layout reaches its field as null. The only failure bind can raise is a
    // ClassCastException when the root is not a FrameLayout.
    return new GameRoomFragmentBinding((FrameLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.background_switcher),
        ViewBindings.findChildViewById(rootView, R.id.banner_view),
        ViewBindings.findChildViewById(rootView, R.id.fl_game_view),
        ViewBindings.findChildViewById(rootView, R.id.fl_game_msg_list));
  }
}
