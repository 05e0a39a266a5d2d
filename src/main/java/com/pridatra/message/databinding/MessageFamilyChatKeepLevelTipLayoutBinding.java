/*
 * Binds R.layout.message_family_chat_keep_level_tip_layout to an ImageView and a TextView under a
 * LinearLayout root. The only inflate takes a parent and an attach flag, inflates without
 * attaching, adds the root by hand when asked, then calls bind. bind finds family_keep_level_icon,
 * then family_keep_level_label, and throws on the first one missing.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

/** Binding for R.layout.message_family_chat_keep_level_tip_layout (the tribe chat's keep-level tip row). */
public final class MessageFamilyChatKeepLevelTipLayoutBinding implements ViewBinding {
  /**
   * Root of the row, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView mTvLabel;

  private MessageFamilyChatKeepLevelTipLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView mTvLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.mTvLabel = mTvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFamilyChatKeepLevelTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only shapes the root's LayoutParams. The inflater never
    // attaches the root itself.
    View root = inflater.inflate(R.layout.message_family_chat_keep_level_tip_layout, parent, false);
    if (attachToParent) {
      // Runs only for a true attachToParent, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFamilyChatKeepLevelTipLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the icon is missing, the label is never searched and the message names
      // family_keep_level_icon.
      id = R.id.family_keep_level_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }
      id = R.id.family_keep_level_label;
      TextView mTvLabel = ViewBindings.findChildViewById(rootView, id);
      if (mTvLabel == null) {
        break missingId;
      }
      // Reached only when both views exist. The cast requires a LinearLayout root.
      return new MessageFamilyChatKeepLevelTipLayoutBinding((LinearLayout) rootView, icon, mTvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
