/*
 * Wraps the views of one dialog layout as typed fields so callers skip repeated id lookups. An
 * instance comes from inflate, which builds the layout and passes its root to bind, or from bind
 * on a root inflated elsewhere. bind resolves the six required children in a fixed order and stops
 * at the first one it cannot find, so a returned instance always has every field set.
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
import com.hb.lib.base.widget.ChatDraweeView;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_relation_apply_for_soulmate: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogRelationApplyForSoulmateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View close;

  @NonNull
  public final View confirm;

  @NonNull
  public final ChatDraweeView sourceAvatar;

  @NonNull
  public final TextView sourceName;

  @NonNull
  public final ChatDraweeView targetAvatar;

  @NonNull
  public final TextView targetName;

  /**
   * Takes views that are already resolved. Calling it directly skips the lookups in bind, so
   * nothing checks that the views share one root.
   */
  public ChatroomDialogRelationApplyForSoulmateBinding(@NonNull ConstraintLayout rootView, @NonNull View close, @NonNull View confirm, @NonNull ChatDraweeView sourceAvatar, @NonNull TextView sourceName, @NonNull ChatDraweeView targetAvatar, @NonNull TextView targetName) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.sourceAvatar = sourceAvatar;
    this.sourceName = sourceName;
    this.targetAvatar = targetAvatar;
    this.targetName = targetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogRelationApplyForSoulmateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogRelationApplyForSoulmateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater even when attaching is off, because the inflater uses it to
    // build layout params for the root. Attaching is handled by the next step instead.
    View root = inflater.inflate(R.layout.chatroom_dialog_relation_apply_for_soulmate, parent, false);
    // When attachToParent is true the parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogRelationApplyForSoulmateBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break out of this labeled block leaves id
    // naming the first view not found. The search order is close, confirm, sourceAvatar,
    // sourceName, targetAvatar, then targetName.
    missingId: {
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      View confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.sourceAvatar;
      ChatDraweeView sourceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (sourceAvatar == null) {
        break missingId;
      }

      id = R.id.sourceName;
      TextView sourceName = ViewBindings.findChildViewById(rootView, id);
      if (sourceName == null) {
        break missingId;
      }

      id = R.id.targetAvatar;
      ChatDraweeView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.targetName;
      TextView targetName = ViewBindings.findChildViewById(rootView, id);
      if (targetName == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other root type makes this cast throw a
      // ClassCastException.
      return new ChatroomDialogRelationApplyForSoulmateBinding((ConstraintLayout) rootView, close, confirm, sourceAvatar, sourceName, targetAvatar, targetName);
    }
    // For example, if close and sourceAvatar exist but confirm does not, id is R.id.confirm here.
    // The message then ends with that id's full resource name, in package:id/confirm form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
