/*
 * Resolves eight required child views under a FrameLayout root and stores them in final public
 * fields. Callers use inflate, which builds the tree and calls bind, or call bind on an existing
 * root. bind looks the children up in a fixed order and stops at the first one missing. It reports
 * that child by resource name in a NullPointerException, so a constructed binding always has all
 * eight references set.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import com.hb.lib.widget.DynamicEditTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pridatra.chatroom.api.view.NewTitleView;
import com.pridatra.chatroom.api.view.UserAvatarView;
import com.pridatra.mine.R;

/** Binding for layout mine_collection_detail_popup: the preview of an avatar frame or title, with the DIY text editor under it. */
public final class MineCollectionDetailPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so callers can only use the View API on it without a cast.
   */
  @NonNull
  public final View viewMask;

  @NonNull
  public final UserAvatarView userAvatarView;

  @NonNull
  public final NewTitleView newTitleView;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final DynamicEditTextView editDiyName;

  @NonNull
  public final TextView tvEditTips;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Private, so bind is the only way to create a binding, and every argument has already passed
   * its null check.
   */
  private MineCollectionDetailPopupBinding(@NonNull FrameLayout rootView, @NonNull View viewMask, @NonNull UserAvatarView userAvatarView, @NonNull NewTitleView newTitleView, @NonNull LinearLayout inputContainer, @NonNull DynamicEditTextView editDiyName, @NonNull TextView tvEditTips, @NonNull TextView btnCancel, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.viewMask = viewMask;
    this.userAvatarView = userAvatarView;
    this.newTitleView = newTitleView;
    this.inputContainer = inputContainer;
    this.editDiyName = editDiyName;
    this.tvEditTips = tvEditTips;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCollectionDetailPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCollectionDetailPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps control of attaching here. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.mine_collection_detail_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCollectionDetailPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out of the block on null. For example, if
    // view_mask is found but user_avatar_view is not, the break leaves id holding
    // R.id.user_avatar_view, and that is the name in the message.
    missingId: {
      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.user_avatar_view;
      UserAvatarView userAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarView == null) {
        break missingId;
      }

      id = R.id.new_title_view;
      NewTitleView newTitleView = ViewBindings.findChildViewById(rootView, id);
      if (newTitleView == null) {
        break missingId;
      }

      id = R.id.input_container;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.edit_diy_name;
      DynamicEditTextView editDiyName = ViewBindings.findChildViewById(rootView, id);
      if (editDiyName == null) {
        break missingId;
      }

      id = R.id.tv_edit_tips;
      TextView tvEditTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEditTips == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the inflated root to be a
      // FrameLayout.
      return new MineCollectionDetailPopupBinding((FrameLayout) rootView, viewMask, userAvatarView, newTitleView, inputContainer, editDiyName, tvEditTips, btnCancel, btnConfirm);
    }
    // Only the first missing view is reported. Any later ones surface one at a time as each is
    // added.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
