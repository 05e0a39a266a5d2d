/*
 * Gathers the views of the dragon main fragment layout: two ViewStubs, a nested kill-panel
 * binding, a rank list, shoot controls, and several overlays and anchors. inflate builds the
 * layout and calls bind. bind resolves fifteen children in a fixed order and throws at the first
 * one it cannot find. For killPanel, bind delegates to ChatroomDragonKillPanelBinding.bind, so
 * that panel's eight children must also exist before the remaining lookups run. The result holds
 * references only, so inflating the stubs and setting up the list are left to the caller.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.view.dragon.ChatRoomDragonEndView;
import com.pridatra.chatroom.view.dragon.ChatRoomDragonKillPagView;
import com.pridatra.chatroom.view.dragon.ChatRoomDragonMultiShootView;

/**
 * Binding for layout chatroom_dragon_main_fragment: the dragon challenge panel (ChatRoomDragonMainFragment).
 */
public final class ChatroomDragonMainFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the ViewStub object. Inflating a ViewStub replaces it in its parent with the inflated
   * view, so callers must use the View returned by inflate. This field keeps referring to the stub
   * afterwards.
   */
  @NonNull
  public final ViewStub dragonStubViewStub;

  /**
   * The same stub rule applies here. The inflated content is reached through the return value of
   * inflate, not through this field.
   */
  @NonNull
  public final ViewStub killStubViewStub;

  /**
   * A nested binding instead of a plain View, so the panel's children, such as tvCountDown, are
   * reached as killPanel.tvCountDown.
   */
  @NonNull
  public final ChatroomDragonKillPanelBinding killPanel;

  @NonNull
  public final RecyclerView rvRank;

  @NonNull
  public final View viewClose;

  @NonNull
  public final ImageView btnShoot;

  @NonNull
  public final ChatRoomDragonMultiShootView multiShoot;

  @NonNull
  public final ConstraintLayout clKillPanel;

  @NonNull
  public final View viewReward;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final View viewRank;

  @NonNull
  public final View viewShootAnchor;

  @NonNull
  public final View viewLoading;

  @NonNull
  public final TextView tvTotalKillPoint;

  @NonNull
  public final ChatRoomDragonKillPagView pagDragonKill;

  @NonNull
  public final ChatRoomDragonEndView viewEnd;

  /**
   * Takes resolved views and an already built panel binding. bind is the path that checks all of
   * them exist under one root.
   */
  public ChatroomDragonMainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub dragonStubViewStub, @NonNull ViewStub killStubViewStub, @NonNull ChatroomDragonKillPanelBinding killPanel, @NonNull RecyclerView rvRank, @NonNull View viewClose, @NonNull ImageView btnShoot, @NonNull ChatRoomDragonMultiShootView multiShoot, @NonNull ConstraintLayout clKillPanel, @NonNull View viewReward, @NonNull ConstraintLayout clTitle, @NonNull View viewRank, @NonNull View viewShootAnchor, @NonNull View viewLoading, @NonNull TextView tvTotalKillPoint, @NonNull ChatRoomDragonKillPagView pagDragonKill, @NonNull ChatRoomDragonEndView viewEnd) {
    this.rootView = rootView;
    this.dragonStubViewStub = dragonStubViewStub;
    this.killStubViewStub = killStubViewStub;
    this.killPanel = killPanel;
    this.rvRank = rvRank;
    this.viewClose = viewClose;
    this.btnShoot = btnShoot;
    this.multiShoot = multiShoot;
    this.clKillPanel = clKillPanel;
    this.viewReward = viewReward;
    this.clTitle = clTitle;
    this.viewRank = viewRank;
    this.viewShootAnchor = viewShootAnchor;
    this.viewLoading = viewLoading;
    this.tvTotalKillPoint = tvTotalKillPoint;
    this.pagDragonKill = pagDragonKill;
    this.viewEnd = viewEnd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDragonMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full inflate with no parent, which leaves the root unattached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDragonMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. Attaching happens in the step below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.chatroom_dragon_main_fragment, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDragonMainFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block names the first view missing. The
    // order matters: a missing dragonStubViewStub is reported even if later views are also absent.
    missingId: {
      id = R.id.dragonStubViewStub;
      // Found while still a stub, which holds only until something inflates it. If the stub is
      // inflated before bind runs, it has left the tree and this lookup fails.
      ViewStub dragonStubViewStub = ViewBindings.findChildViewById(rootView, id);
      if (dragonStubViewStub == null) {
        break missingId;
      }

      id = R.id.killStubViewStub;
      ViewStub killStubViewStub = ViewBindings.findChildViewById(rootView, id);
      if (killStubViewStub == null) {
        break missingId;
      }

      id = R.id.killPanel;
      // Only the panel's root is looked up here. Its own children are checked by the nested bind
      // call below.
      View killPanel = ViewBindings.findChildViewById(rootView, id);
      if (killPanel == null) {
        break missingId;
      }
      // Runs the panel's own lookups right away. If one of its children is missing, that inner
      // bind throws with the child's id. The outer lookups from rvRank onward are then never
      // reached, and id here is not used for the message.
      ChatroomDragonKillPanelBinding binding_killPanel = ChatroomDragonKillPanelBinding.bind(killPanel);

      id = R.id.rvRank;
      RecyclerView rvRank = ViewBindings.findChildViewById(rootView, id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.viewClose;
      View viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      id = R.id.btnShoot;
      ImageView btnShoot = ViewBindings.findChildViewById(rootView, id);
      if (btnShoot == null) {
        break missingId;
      }

      id = R.id.multiShoot;
      ChatRoomDragonMultiShootView multiShoot = ViewBindings.findChildViewById(rootView, id);
      if (multiShoot == null) {
        break missingId;
      }

      id = R.id.clKillPanel;
      ConstraintLayout clKillPanel = ViewBindings.findChildViewById(rootView, id);
      if (clKillPanel == null) {
        break missingId;
      }

      id = R.id.viewReward;
      View viewReward = ViewBindings.findChildViewById(rootView, id);
      if (viewReward == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.viewRank;
      View viewRank = ViewBindings.findChildViewById(rootView, id);
      if (viewRank == null) {
        break missingId;
      }

      id = R.id.viewShootAnchor;
      View viewShootAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewShootAnchor == null) {
        break missingId;
      }

      id = R.id.viewLoading;
      View viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      id = R.id.tvTotalKillPoint;
      TextView tvTotalKillPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalKillPoint == null) {
        break missingId;
      }

      id = R.id.pagDragonKill;
      ChatRoomDragonKillPagView pagDragonKill = ViewBindings.findChildViewById(rootView, id);
      if (pagDragonKill == null) {
        break missingId;
      }

      id = R.id.viewEnd;
      ChatRoomDragonEndView viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested panel bind succeed. The root must be a
      // ConstraintLayout for the cast.
      return new ChatroomDragonMainFragmentBinding((ConstraintLayout) rootView, dragonStubViewStub, killStubViewStub, binding_killPanel, rvRank, viewClose, btnShoot, multiShoot, clKillPanel, viewReward, clTitle, viewRank, viewShootAnchor, viewLoading, tvTotalKillPoint, pagDragonKill, viewEnd);
    }
    // This path covers only the outer lookups. For example, a missing viewEnd gives a message
    // ending in package:id/viewEnd, while a missing child of the panel is reported by the panel's
    // bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
