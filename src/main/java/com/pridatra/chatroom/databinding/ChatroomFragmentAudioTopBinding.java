/*
 * Binds the chatroom_fragment_audio_top layout, whose ConstraintLayout root holds eighteen child
 * views found by id: nested ConstraintLayouts, text and image views, a RecyclerView, custom id and
 * theme views, and a ViewStub. inflate creates the tree and passes its root to bind. bind resolves
 * each id in a fixed order and builds the binding only if every one is found. The fields are final
 * and set once, so a binding stays tied to the views of the tree it was made from.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.hb.lib.widget.MarqueeTextView;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.ui.room.top.ChatRoomTopThemeInfoView;
import com.pridatra.chatroom.view.id.ChatRoomIdView;

/**
 * Binding for layout chatroom_fragment_audio_top: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentAudioTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInfo;

  @NonNull
  public final TextView tvOnlineNum;

  @NonNull
  public final RecyclerView rvContribution;

  @NonNull
  public final ImageView ivPartyList;

  @NonNull
  public final ConstraintLayout clRoomInfo;

  @NonNull
  public final ChatDraweeView ivType;

  /**
   * Typed only as View, so any view class under this id is accepted and no cast is applied to it.
   */
  @NonNull
  public final View viewContribution;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivInvite;

  @NonNull
  public final ImageView mIvJoinMember;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ChatRoomIdView viewRoomId;

  @NonNull
  public final ImageView ivPartyCover;

  @NonNull
  public final ImageView ivThemeBg;

  @NonNull
  public final ChatRoomTopThemeInfoView viewThemeInfo;

  /**
   * Holds the stub itself. Once a caller inflates it, the stub leaves the tree but this field
   * still points at it, so the inflated view has to be kept from the value ViewStub.inflate
   * returns.
   */
  @NonNull
  public final ViewStub vsPkCountdown;

  /**
   * Takes the views in the same order bind finds them. A caller using this constructor directly
   * must pass views from one tree, since nothing here checks that.
   */
  public ChatroomFragmentAudioTopBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clInfo, @NonNull TextView tvOnlineNum, @NonNull RecyclerView rvContribution, @NonNull ImageView ivPartyList, @NonNull ConstraintLayout clRoomInfo, @NonNull ChatDraweeView ivType, @NonNull View viewContribution, @NonNull ImageView ivNotice, @NonNull ImageView ivInvite, @NonNull ImageView mIvJoinMember, @NonNull MarqueeTextView tvTitle, @NonNull ImageView ivLock, @NonNull ImageView ivChange, @NonNull ChatRoomIdView viewRoomId, @NonNull ImageView ivPartyCover, @NonNull ImageView ivThemeBg, @NonNull ChatRoomTopThemeInfoView viewThemeInfo, @NonNull ViewStub vsPkCountdown) {
    this.rootView = rootView;
    this.clInfo = clInfo;
    this.tvOnlineNum = tvOnlineNum;
    this.rvContribution = rvContribution;
    this.ivPartyList = ivPartyList;
    this.clRoomInfo = clRoomInfo;
    this.ivType = ivType;
    this.viewContribution = viewContribution;
    this.ivNotice = ivNotice;
    this.ivInvite = ivInvite;
    this.mIvJoinMember = mIvJoinMember;
    this.tvTitle = tvTitle;
    this.ivLock = ivLock;
    this.ivChange = ivChange;
    this.viewRoomId = viewRoomId;
    this.ivPartyCover = ivPartyCover;
    this.ivThemeBg = ivThemeBg;
    this.viewThemeInfo = viewThemeInfo;
    this.vsPkCountdown = vsPkCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentAudioTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentAudioTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false in the inflater call so root is the layout's own ConstraintLayout
    // rather than parent, which bind could not cast. The view is then added to parent by hand, and
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.chatroom_fragment_audio_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentAudioTopBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it identifies the first view that was
    // not found.
    int id;
    // Eighteen lookups run top to bottom. Any null leaves the block at once, skipping the
    // remaining lookups and the constructor.
    missingId: {
      id = R.id.clInfo;
      ConstraintLayout clInfo = ViewBindings.findChildViewById(rootView, id);
      if (clInfo == null) {
        break missingId;
      }

      id = R.id.tvOnlineNum;
      TextView tvOnlineNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineNum == null) {
        break missingId;
      }

      id = R.id.rvContribution;
      RecyclerView rvContribution = ViewBindings.findChildViewById(rootView, id);
      if (rvContribution == null) {
        break missingId;
      }

      id = R.id.ivPartyList;
      ImageView ivPartyList = ViewBindings.findChildViewById(rootView, id);
      if (ivPartyList == null) {
        break missingId;
      }

      id = R.id.clRoomInfo;
      ConstraintLayout clRoomInfo = ViewBindings.findChildViewById(rootView, id);
      if (clRoomInfo == null) {
        break missingId;
      }

      id = R.id.ivType;
      ChatDraweeView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.viewContribution;
      View viewContribution = ViewBindings.findChildViewById(rootView, id);
      if (viewContribution == null) {
        break missingId;
      }

      id = R.id.ivNotice;
      ImageView ivNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivNotice == null) {
        break missingId;
      }

      id = R.id.ivInvite;
      ImageView ivInvite = ViewBindings.findChildViewById(rootView, id);
      if (ivInvite == null) {
        break missingId;
      }

      id = R.id.mIvJoinMember;
      ImageView mIvJoinMember = ViewBindings.findChildViewById(rootView, id);
      if (mIvJoinMember == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.viewRoomId;
      ChatRoomIdView viewRoomId = ViewBindings.findChildViewById(rootView, id);
      if (viewRoomId == null) {
        break missingId;
      }

      id = R.id.ivPartyCover;
      ImageView ivPartyCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPartyCover == null) {
        break missingId;
      }

      id = R.id.ivThemeBg;
      ImageView ivThemeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivThemeBg == null) {
        break missingId;
      }

      id = R.id.viewThemeInfo;
      ChatRoomTopThemeInfoView viewThemeInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewThemeInfo == null) {
        break missingId;
      }

      id = R.id.vsPkCountdown;
      // A ViewStub counts as found here. If it was inflated before bind is called on the same
      // root, its id is no longer in the tree unless the inflated view carries it, and bind fails
      // at this step.
      ViewStub vsPkCountdown = ViewBindings.findChildViewById(rootView, id);
      if (vsPkCountdown == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The root cast throws ClassCastException if
      // the view passed in is not a ConstraintLayout.
      return new ChatroomFragmentAudioTopBinding((ConstraintLayout) rootView, clInfo, tvOnlineNum, rvContribution, ivPartyList, clRoomInfo, ivType, viewContribution, ivNotice, ivInvite, mIvJoinMember, tvTitle, ivLock, ivChange, viewRoomId, ivPartyCover, ivThemeBg, viewThemeInfo, vsPkCountdown);
    }
    // getResourceName gives the full package:type/entry name of the failed id, which is appended
    // to the message. Because the throw happens in bind, inflate fails the same way.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
