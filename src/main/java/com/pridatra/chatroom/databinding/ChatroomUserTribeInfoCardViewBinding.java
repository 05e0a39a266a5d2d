/*
 * Wraps the view tree of layout R.layout.w5 and exposes eleven child views under its
 * ConstraintLayout root as final fields. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the children one at a time in declaration order, reassigning id before each
 * lookup. The first child not found ends binding with a NullPointerException carrying that child's
 * resource name, so a partly bound card is never returned.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;
import com.pridatra.chatroom.api.view.ChatRoomLevelView;

/**
 * Binding for layout w5: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomUserTribeInfoCardViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView mIvIcon;

  @NonNull
  public final TextView mTvDesc;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final View mInfoGroup;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTribeName;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final ChatRoomLevelView levelView;

  @NonNull
  public final View levelBgView;

  @NonNull
  public final TextView tvFamilyRole;

  @NonNull
  public final TextView tvInvite;

  /**
   * Takes the root and all eleven views by position. Several share a type: five TextViews, three
   * ImageViews and two plain Views. The argument order must match the field order exactly, because
   * the compiler will not catch two same-typed views being swapped.
   */
  public ChatroomUserTribeInfoCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mIvIcon, @NonNull TextView mTvDesc, @NonNull ImageView ivEnter, @NonNull View mInfoGroup, @NonNull ImageView ivBg, @NonNull TextView tvTribeName, @NonNull TextView tvMemberCount, @NonNull ChatRoomLevelView levelView, @NonNull View levelBgView, @NonNull TextView tvFamilyRole, @NonNull TextView tvInvite) {
    this.rootView = rootView;
    this.mIvIcon = mIvIcon;
    this.mTvDesc = mTvDesc;
    this.ivEnter = ivEnter;
    this.mInfoGroup = mInfoGroup;
    this.ivBg = ivBg;
    this.tvTribeName = tvTribeName;
    this.tvMemberCount = tvMemberCount;
    this.levelView = levelView;
    this.levelBgView = levelBgView;
    this.tvFamilyRole = tvFamilyRole;
    this.tvInvite = tvInvite;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomUserTribeInfoCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomUserTribeInfoCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.w5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomUserTribeInfoCardViewBinding bind(@NonNull View rootView) {
    int id;
    // For example, if tvMemberCount, the seventh lookup, is absent, the six before it succeed. id
    // is left at R.id.tvMemberCount and the last four are never searched.
    missingId: {
      id = R.id.mIvIcon;
      ImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.mTvDesc;
      TextView mTvDesc = ViewBindings.findChildViewById(rootView, id);
      if (mTvDesc == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      // mInfoGroup, and levelBgView further down, are typed as plain View, so these two lookups
      // accept whichever view class carries the id.
      id = R.id.mInfoGroup;
      View mInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (mInfoGroup == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tvTribeName;
      TextView tvTribeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTribeName == null) {
        break missingId;
      }

      id = R.id.tvMemberCount;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      // Assigning to a ChatRoomLevelView local casts the lookup result. A view of another class
      // under this id throws a ClassCastException instead of taking the missing-id path.
      id = R.id.levelView;
      ChatRoomLevelView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.levelBgView;
      View levelBgView = ViewBindings.findChildViewById(rootView, id);
      if (levelBgView == null) {
        break missingId;
      }

      id = R.id.tvFamilyRole;
      TextView tvFamilyRole = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyRole == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      // All eleven lookups returned non-null to get here. The root cast still requires a
      // ConstraintLayout.
      return new ChatroomUserTribeInfoCardViewBinding((ConstraintLayout) rootView, mIvIcon, mTvDesc, ivEnter, mInfoGroup, ivBg, tvTribeName, tvMemberCount, levelView, levelBgView, tvFamilyRole, tvInvite);
    }
    // This line is reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
