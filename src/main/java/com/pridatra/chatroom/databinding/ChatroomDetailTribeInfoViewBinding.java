/*
 * Gives typed access to layout chatroom_detail_tribe_info_view: the root ConstraintLayout and
 * seven children. Three of the children are held only as plain View, three as ImageView and one as
 * TextView. inflate creates the tree and hands it to bind. bind resolves all seven ids in field
 * order and builds the holder only when every one is present.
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
 * Binding for layout chatroom_detail_tribe_info_view: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDetailTribeInfoViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View bgTribeInfoRoot;

  @NonNull
  public final View mInfoGroup;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTribeName;

  @NonNull
  public final ImageView ivTribeSmallLevel;

  @NonNull
  public final ImageView ivTribeLevel;

  /**
   * Looked up by the id value and exposed as a plain View.
   */
  @NonNull
  public final View value;

  /**
   * Public constructor that stores its arguments without checks, so a caller passing views
   * directly gets no missing-view error.
   */
  public ChatroomDetailTribeInfoViewBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTribeInfoRoot, @NonNull View mInfoGroup, @NonNull ImageView ivBg, @NonNull TextView tvTribeName, @NonNull ImageView ivTribeSmallLevel, @NonNull ImageView ivTribeLevel, @NonNull View value) {
    this.rootView = rootView;
    this.bgTribeInfoRoot = bgTribeInfoRoot;
    this.mInfoGroup = mInfoGroup;
    this.ivBg = ivBg;
    this.tvTribeName = tvTribeName;
    this.ivTribeSmallLevel = ivTribeSmallLevel;
    this.ivTribeLevel = ivTribeLevel;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDetailTribeInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDetailTribeInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if given, only supplies layout params. The root is attached below when
    // attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.chatroom_detail_tribe_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDetailTribeInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, and the first null one sets id and jumps out. The error
    // therefore names the earliest missing view, for example ivBg rather than value if both are
    // gone.
    missingId: {
      id = R.id.bgTribeInfoRoot;
      View bgTribeInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (bgTribeInfoRoot == null) {
        break missingId;
      }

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

      id = R.id.ivTribeSmallLevel;
      ImageView ivTribeSmallLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivTribeSmallLevel == null) {
        break missingId;
      }

      id = R.id.ivTribeLevel;
      ImageView ivTribeLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivTribeLevel == null) {
        break missingId;
      }

      id = R.id.value;
      View value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException when bind is given another
      // view type.
      return new ChatroomDetailTribeInfoViewBinding((ConstraintLayout) rootView, bgTribeInfoRoot, mInfoGroup, ivBg, tvTribeName, ivTribeSmallLevel, ivTribeLevel, value);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
