/*
 * Creates or wraps the chatroom_msg_party_member_tip_layout view tree and gives typed access to
 * four children of its ConstraintLayout root: two TextViews, an ImageView and a FrameLayout.
 * Construction goes through bind after inflation. bind throws NullPointerException rather than
 * return an instance with a missing child.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_msg_party_member_tip_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomMsgPartyMemberTipLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tips;

  @NonNull
  public final ImageView mIvIcon;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final FrameLayout mContentLayout;

  /**
   * Public, so code can build an instance directly; the NonNull annotations are not checked here.
   */
  public ChatroomMsgPartyMemberTipLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tips, @NonNull ImageView mIvIcon, @NonNull TextView btnAction, @NonNull FrameLayout mContentLayout) {
    this.rootView = rootView;
    this.tips = tips;
    this.mIvIcon = mIvIcon;
    this.btnAction = btnAction;
    this.mContentLayout = mContentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMsgPartyMemberTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMsgPartyMemberTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_msg_party_member_tip_layout, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMsgPartyMemberTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups run in the order tips, mIvIcon, btnAction, mContentLayout, and the first that
    // returns null breaks here. If mIvIcon and btnAction are both missing, for example, the
    // message names mIvIcon.
    missingId: {
      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.mIvIcon;
      ImageView mIvIcon = ViewBindings.findChildViewById(rootView, id);
      if (mIvIcon == null) {
        break missingId;
      }

      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.mContentLayout;
      FrameLayout mContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mContentLayout == null) {
        break missingId;
      }

      // Reached only when all four children were found.
      return new ChatroomMsgPartyMemberTipLayoutBinding((ConstraintLayout) rootView, tips, mIvIcon, btnAction, mContentLayout);
    }
    // Resolves the int ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
