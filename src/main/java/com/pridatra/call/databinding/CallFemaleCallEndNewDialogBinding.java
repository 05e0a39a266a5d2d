/*
 * Gives typed, final references to the twelve child views of the call_female_call_end_new_dialog
 * layout plus its ConstraintLayout root. Callers either use inflate, which builds the tree and
 * hands it to bind, or pass an already inflated root to bind directly. bind resolves every child
 * by ID in a fixed order and constructs the binding only when all twelve are found; otherwise it
 * throws, naming the first absent ID. Nothing changes after construction, so one instance always
 * describes the single tree it was bound to.
 */
package com.pridatra.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.call.R;
import com.pridatra.call.widget.task.CallEndEarnPanelView;
import com.pridatra.call.widget.task.CallTaskProgressView;

/**
 * Binding for layout call_female_call_end_new_dialog: a ConstraintLayout root with the views its callers use.
 */
public final class CallFemaleCallEndNewDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView avatarFemale;

  @NonNull
  public final ChatDraweeView avatarMale;

  @NonNull
  public final TextView tvCallType;

  @NonNull
  public final TextView tvCallDuration;

  @NonNull
  public final CallEndEarnPanelView earnPanel;

  /**
   * A ConstraintLayout Group draws nothing itself; a visibility set on it is applied to the views
   * it references.
   */
  @NonNull
  public final Group taskGroup;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final CallTaskProgressView taskView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCallDetail;

  @NonNull
  public final ImageView ivTaskTips;

  /**
   * bind passes the resolved views in this parameter order, so adding a view means changing both
   * this list and the call at the end of bind.
   */
  public CallFemaleCallEndNewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView avatarFemale, @NonNull ChatDraweeView avatarMale, @NonNull TextView tvCallType, @NonNull TextView tvCallDuration, @NonNull CallEndEarnPanelView earnPanel, @NonNull Group taskGroup, @NonNull TextView tvTaskTitle, @NonNull CallTaskProgressView taskView, @NonNull ImageView ivClose, @NonNull TextView tvConfirm, @NonNull TextView tvCallDetail, @NonNull ImageView ivTaskTips) {
    this.rootView = rootView;
    this.avatarFemale = avatarFemale;
    this.avatarMale = avatarMale;
    this.tvCallType = tvCallType;
    this.tvCallDuration = tvCallDuration;
    this.earnPanel = earnPanel;
    this.taskGroup = taskGroup;
    this.tvTaskTitle = tvTaskTitle;
    this.taskView = taskView;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvCallDetail = tvCallDetail;
    this.ivTaskTips = ivTaskTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallFemaleCallEndNewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallFemaleCallEndNewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater returns the parent rather than
    // the new root, and bind would then search and cast the wrong view. Passing parent still lets
    // the root's layout params be built for it.
    View root = inflater.inflate(R.layout.call_female_call_end_new_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallFemaleCallEndNewDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after an early break it names the view that was not found.
    int id;
    missingId: {
      // Lookups stop at the first miss. If avatarFemale is found but avatarMale is not, id is left
      // at R.id.avatarMale, the remaining ten are never checked, and the exception reports
      // avatarMale.
      id = R.id.avatarFemale;
      ChatDraweeView avatarFemale = ViewBindings.findChildViewById(rootView, id);
      if (avatarFemale == null) {
        break missingId;
      }

      id = R.id.avatarMale;
      ChatDraweeView avatarMale = ViewBindings.findChildViewById(rootView, id);
      if (avatarMale == null) {
        break missingId;
      }

      id = R.id.tvCallType;
      TextView tvCallType = ViewBindings.findChildViewById(rootView, id);
      if (tvCallType == null) {
        break missingId;
      }

      id = R.id.tvCallDuration;
      TextView tvCallDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvCallDuration == null) {
        break missingId;
      }

      id = R.id.earnPanel;
      CallEndEarnPanelView earnPanel = ViewBindings.findChildViewById(rootView, id);
      if (earnPanel == null) {
        break missingId;
      }

      id = R.id.taskGroup;
      Group taskGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskGroup == null) {
        break missingId;
      }

      id = R.id.tvTaskTitle;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.taskView;
      CallTaskProgressView taskView = ViewBindings.findChildViewById(rootView, id);
      if (taskView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCallDetail;
      TextView tvCallDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCallDetail == null) {
        break missingId;
      }

      id = R.id.ivTaskTips;
      ImageView ivTaskTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskTips == null) {
        break missingId;
      }

      return new CallFemaleCallEndNewDialogBinding((ConstraintLayout) rootView, avatarFemale, avatarMale, tvCallType, tvCallDuration, earnPanel, taskGroup, tvTaskTitle, taskView, ivClose, tvConfirm, tvCallDetail, ivTaskTips);
    }
    // Reached only by a break; getResourceName yields the full package:type/entry name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
