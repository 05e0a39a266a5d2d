/*
 * Binds the owner settings sheet's twenty child views to fields so callers reach each one without
 * a lookup. Either inflate overload builds the tree and hands it to bind, which looks the children
 * up one by one in a fixed order and builds the instance only when all are present. If any is
 * absent, bind throws a NullPointerException whose message names the first missing id, and the
 * remaining lookups are skipped. The root is exposed both as a public field and through getRoot,
 * which return the same ConstraintLayout.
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

/**
 * Binding for layout chatroom_dialog_owner_setting: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogOwnerSettingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, like switchBossSeat and groupLock below, so bind only checks that a
   * view with this id exists; callers needing a narrower type's methods must cast it themselves.
   */
  @NonNull
  public final View switchLock;

  @NonNull
  public final View switchBossSeat;

  @NonNull
  public final View groupLock;

  /**
   * TextView and ImageView fields differ from the View ones: if the view found under the id is of
   * another class, the assignment in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final TextView tvRoomTheme;

  @NonNull
  public final TextView tvRoomThemeTitle;

  @NonNull
  public final ImageView ivRoomTheme;

  /**
   * line5 and line2 are also kept only as plain View, so any view class under those ids is
   * accepted.
   */
  @NonNull
  public final View line5;

  /**
   * Typed as plain View, so only presence of the id is checked, not the view's class.
   */
  @NonNull
  public final View mMemberGroup;

  @NonNull
  public final TextView tvMemberMode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvPwdValue;

  @NonNull
  public final TextView tvRoomMode;

  @NonNull
  public final TextView tvRoomType;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final TextView tvMicManage;

  @NonNull
  public final TextView tvLockMode;

  @NonNull
  public final TextView tvBossSeatTitle;

  @NonNull
  public final View line2;

  @NonNull
  public final ImageView ivRoomType;

  @NonNull
  public final TextView tvPwdTitle;

  /**
   * Takes every view already resolved; calling it directly skips the presence checks that bind
   * performs, so each argument must be a real, non-null view from the same tree.
   */
  public ChatroomDialogOwnerSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View switchLock, @NonNull View switchBossSeat, @NonNull View groupLock, @NonNull TextView tvRoomTheme, @NonNull TextView tvRoomThemeTitle, @NonNull ImageView ivRoomTheme, @NonNull View line5, @NonNull View mMemberGroup, @NonNull TextView tvMemberMode, @NonNull ImageView ivClose, @NonNull TextView tvPwdValue, @NonNull TextView tvRoomMode, @NonNull TextView tvRoomType, @NonNull TextView tvBackground, @NonNull TextView tvMicManage, @NonNull TextView tvLockMode, @NonNull TextView tvBossSeatTitle, @NonNull View line2, @NonNull ImageView ivRoomType, @NonNull TextView tvPwdTitle) {
    this.rootView = rootView;
    this.switchLock = switchLock;
    this.switchBossSeat = switchBossSeat;
    this.groupLock = groupLock;
    this.tvRoomTheme = tvRoomTheme;
    this.tvRoomThemeTitle = tvRoomThemeTitle;
    this.ivRoomTheme = ivRoomTheme;
    this.line5 = line5;
    this.mMemberGroup = mMemberGroup;
    this.tvMemberMode = tvMemberMode;
    this.ivClose = ivClose;
    this.tvPwdValue = tvPwdValue;
    this.tvRoomMode = tvRoomMode;
    this.tvRoomType = tvRoomType;
    this.tvBackground = tvBackground;
    this.tvMicManage = tvMicManage;
    this.tvLockMode = tvLockMode;
    this.tvBossSeatTitle = tvBossSeatTitle;
    this.line2 = line2;
    this.ivRoomType = ivRoomType;
    this.tvPwdTitle = tvPwdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogOwnerSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params are derived from the root's size attributes and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogOwnerSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attach is forced off; the manual add
    // below runs only when asked and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.chatroom_dialog_owner_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogOwnerSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup returns null and breaks out of this
    // block, id names exactly that view; if switchLock through tvBossSeatTitle are found but line2
    // is not, the message names line2's id.
    missingId: {
      id = R.id.switchLock;
      // The search runs over the root's descendants and never matches the root itself.
      View switchLock = ViewBindings.findChildViewById(rootView, id);
      if (switchLock == null) {
        break missingId;
      }

      id = R.id.switchBossSeat;
      View switchBossSeat = ViewBindings.findChildViewById(rootView, id);
      if (switchBossSeat == null) {
        break missingId;
      }

      id = R.id.groupLock;
      View groupLock = ViewBindings.findChildViewById(rootView, id);
      if (groupLock == null) {
        break missingId;
      }

      id = R.id.tvRoomTheme;
      TextView tvRoomTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTheme == null) {
        break missingId;
      }

      id = R.id.tvRoomThemeTitle;
      TextView tvRoomThemeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomThemeTitle == null) {
        break missingId;
      }

      id = R.id.ivRoomTheme;
      ImageView ivRoomTheme = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomTheme == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.mMemberGroup;
      View mMemberGroup = ViewBindings.findChildViewById(rootView, id);
      if (mMemberGroup == null) {
        break missingId;
      }

      id = R.id.tvMemberMode;
      TextView tvMemberMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberMode == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvPwdValue;
      TextView tvPwdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdValue == null) {
        break missingId;
      }

      id = R.id.tvRoomMode;
      TextView tvRoomMode = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomMode == null) {
        break missingId;
      }

      id = R.id.tvRoomType;
      TextView tvRoomType = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomType == null) {
        break missingId;
      }

      id = R.id.tvBackground;
      TextView tvBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvBackground == null) {
        break missingId;
      }

      id = R.id.tvMicManage;
      TextView tvMicManage = ViewBindings.findChildViewById(rootView, id);
      if (tvMicManage == null) {
        break missingId;
      }

      id = R.id.tvLockMode;
      TextView tvLockMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLockMode == null) {
        break missingId;
      }

      id = R.id.tvBossSeatTitle;
      TextView tvBossSeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBossSeatTitle == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ivRoomType;
      ImageView ivRoomType = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomType == null) {
        break missingId;
      }

      // Last required view; reaching the constructor below means all twenty lookups returned
      // non-null.
      id = R.id.tvPwdTitle;
      TextView tvPwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ChatroomDialogOwnerSettingBinding((ConstraintLayout) rootView, switchLock, switchBossSeat, groupLock, tvRoomTheme, tvRoomThemeTitle, ivRoomTheme, line5, mMemberGroup, tvMemberMode, ivClose, tvPwdValue, tvRoomMode, tvRoomType, tvBackground, tvMicManage, tvLockMode, tvBossSeatTitle, line2, ivRoomType, tvPwdTitle);
    }
    // getResourceName gives a name of the form package:id/entry, so the message identifies the
    // missing view by its layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
