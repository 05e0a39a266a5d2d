/*
 * Binds the guild help dialog layout under a LinearLayout root. It holds a close image, a cover
 * image with guild name and id texts, a user avatar image with user name and id texts, and a
 * content text. Both inflate overloads inflate the layout and hand its root to bind. bind performs
 * eight lookups in a fixed order, and only when all succeed does it pass the views to the private
 * constructor, which stores each in a public final field. The first missing view ends binding with
 * a NullPointerException that names its resource.
 */
package com.pridatra.tribe.databinding;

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
import com.pridatra.tribe.R;

public final class TribeDialogMyGuildHelpLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView mIvClose;

  @NonNull
  public final ImageView mIvCover;

  @NonNull
  public final TextView mTvGuildName;

  @NonNull
  public final TextView mTvGuildId;

  @NonNull
  public final ImageView mIvUserAvatar;

  @NonNull
  public final TextView mTvUserName;

  @NonNull
  public final TextView mTvUserId;

  @NonNull
  public final TextView mTvContent;

  private TribeDialogMyGuildHelpLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView mIvClose, @NonNull ImageView mIvCover, @NonNull TextView mTvGuildName, @NonNull TextView mTvGuildId, @NonNull ImageView mIvUserAvatar, @NonNull TextView mTvUserName, @NonNull TextView mTvUserId, @NonNull TextView mTvContent) {
    this.rootView = rootView;
    this.mIvClose = mIvClose;
    this.mIvCover = mIvCover;
    this.mTvGuildName = mTvGuildName;
    this.mTvGuildId = mTvGuildId;
    this.mIvUserAvatar = mIvUserAvatar;
    this.mTvUserName = mTvUserName;
    this.mTvUserId = mTvUserId;
    this.mTvContent = mTvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeDialogMyGuildHelpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeDialogMyGuildHelpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; attachToParent then decides whether it is added to parent,
    // which must be non-null in that case.
    View root = inflater.inflate(R.layout.tribe_dialog_my_guild_help_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeDialogMyGuildHelpLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order mIvClose, mIvCover, mTvGuildName, mTvGuildId, mIvUserAvatar,
    // mTvUserName, mTvUserId, mTvContent. id follows along, so it always identifies the check in
    // progress.
    missingId: {
      id = R.id.mIvClose;
      ImageView mIvClose = ViewBindings.findChildViewById(rootView, id);
      if (mIvClose == null) {
        break missingId;
      }

      id = R.id.mIvCover;
      ImageView mIvCover = ViewBindings.findChildViewById(rootView, id);
      if (mIvCover == null) {
        break missingId;
      }

      id = R.id.mTvGuildName;
      TextView mTvGuildName = ViewBindings.findChildViewById(rootView, id);
      if (mTvGuildName == null) {
        break missingId;
      }

      id = R.id.mTvGuildId;
      TextView mTvGuildId = ViewBindings.findChildViewById(rootView, id);
      if (mTvGuildId == null) {
        break missingId;
      }

      id = R.id.mIvUserAvatar;
      // Assigning to ImageView means a view of an unrelated class at this id throws
      // ClassCastException instead of breaking out.
      ImageView mIvUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mIvUserAvatar == null) {
        break missingId;
      }

      id = R.id.mTvUserName;
      TextView mTvUserName = ViewBindings.findChildViewById(rootView, id);
      if (mTvUserName == null) {
        break missingId;
      }

      id = R.id.mTvUserId;
      TextView mTvUserId = ViewBindings.findChildViewById(rootView, id);
      if (mTvUserId == null) {
        break missingId;
      }

      id = R.id.mTvContent;
      TextView mTvContent = ViewBindings.findChildViewById(rootView, id);
      if (mTvContent == null) {
        break missingId;
      }

      // The three ImageView and five TextView arguments must line up with the constructor's
      // parameters. Swapping two of the same type would compile yet bind the wrong views.
      return new TribeDialogMyGuildHelpLayoutBinding((LinearLayout) rootView, mIvClose, mIvCover, mTvGuildName, mTvGuildId, mIvUserAvatar, mTvUserName, mTvUserId, mTvContent);
    }
    // Example: if the avatar view is absent, the four lookups before it succeed, the break fires
    // with id set to R.id.mIvUserAvatar, and the three lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
