/*
 * Gives typed access to layout chatroom_dialog_become_cp: the root ConstraintLayout, seven
 * TextViews and two ChatDraweeView avatars. The inflate overloads create the view tree and pass it
 * to bind. bind resolves the nine ids one after another and calls the constructor only when all
 * are found. Callers read the public final fields, and nothing here sets text or images.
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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_become_cp: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogBecomeCpBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCpRule;

  @NonNull
  public final TextView tvCpList;

  @NonNull
  public final TextView tvThinkAgain;

  @NonNull
  public final TextView tvBecomeCp;

  @NonNull
  public final ChatDraweeView ivAvatarLeft;

  @NonNull
  public final ChatDraweeView ivAvatarRight;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvAgreement;

  /**
   * Public and unchecked, it stores whatever views it is given. Only holders made by bind are
   * known to have every field found in the tree.
   */
  public ChatroomDialogBecomeCpBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCpRule, @NonNull TextView tvCpList, @NonNull TextView tvThinkAgain, @NonNull TextView tvBecomeCp, @NonNull ChatDraweeView ivAvatarLeft, @NonNull ChatDraweeView ivAvatarRight, @NonNull TextView tvContent, @NonNull TextView tvNickname, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.tvCpRule = tvCpRule;
    this.tvCpList = tvCpList;
    this.tvThinkAgain = tvThinkAgain;
    this.tvBecomeCp = tvBecomeCp;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarRight = ivAvatarRight;
    this.tvContent = tvContent;
    this.tvNickname = tvNickname;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogBecomeCpBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout params for the root, and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogBecomeCpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so attaching happens only in the explicit step below.
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.chatroom_dialog_become_cp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogBecomeCpBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and a null result jumps to the error code with
    // that id. For example, a tree lacking only tvNickname passes the first seven lookups and
    // reports tvNickname.
    missingId: {
      id = R.id.tvCpRule;
      TextView tvCpRule = ViewBindings.findChildViewById(rootView, id);
      if (tvCpRule == null) {
        break missingId;
      }

      id = R.id.tvCpList;
      TextView tvCpList = ViewBindings.findChildViewById(rootView, id);
      if (tvCpList == null) {
        break missingId;
      }

      id = R.id.tvThinkAgain;
      TextView tvThinkAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvThinkAgain == null) {
        break missingId;
      }

      id = R.id.tvBecomeCp;
      TextView tvBecomeCp = ViewBindings.findChildViewById(rootView, id);
      if (tvBecomeCp == null) {
        break missingId;
      }

      // The two avatars have separate ids, so a layout with only one of them fails at the missing
      // one.
      id = R.id.ivAvatarLeft;
      ChatDraweeView ivAvatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      id = R.id.ivAvatarRight;
      ChatDraweeView ivAvatarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvNickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      return new ChatroomDialogBecomeCpBinding((ConstraintLayout) rootView, tvCpRule, tvCpList, tvThinkAgain, tvBecomeCp, ivAvatarLeft, ivAvatarRight, tvContent, tvNickname, tvAgreement);
    }
    // The resource name lets the message identify the view rather than a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
