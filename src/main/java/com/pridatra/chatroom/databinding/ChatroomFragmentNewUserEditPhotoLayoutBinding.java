/*
 * Binds the chatroom_fragment_new_user_edit_photo_layout tree to four views, two TextViews and two
 * RecyclerViews, under a ConstraintLayout root. inflate creates the tree, optionally adds it to a
 * parent, and hands it to bind. bind fetches the four views one after another and constructs the
 * binding only when none is missing, so all its fields are non-null.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_new_user_edit_photo_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentNewUserEditPhotoLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView mTvTitle;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RecyclerView mRecyclerViewPlaceholder;

  @NonNull
  public final TextView mTvExcellentCase;

  public ChatroomFragmentNewUserEditPhotoLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView mTvTitle, @NonNull RecyclerView mRecyclerView, @NonNull RecyclerView mRecyclerViewPlaceholder, @NonNull TextView mTvExcellentCase) {
    this.rootView = rootView;
    this.mTvTitle = mTvTitle;
    this.mRecyclerView = mRecyclerView;
    this.mRecyclerViewPlaceholder = mRecyclerViewPlaceholder;
    this.mTvExcellentCase = mTvExcellentCase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentNewUserEditPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentNewUserEditPhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params, while attachToRoot
    // stays false and addView below does any attaching.
    View root = inflater.inflate(R.layout.chatroom_fragment_new_user_edit_photo_layout, parent, false);
    // A true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentNewUserEditPhotoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that failed.
    missingId: {
      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      // Example: if mTvTitle and mRecyclerView are found but mRecyclerViewPlaceholder is not,
      // control breaks here, mTvExcellentCase is never looked up, and the exception text ends with
      // the placeholder's resource name.
      id = R.id.mRecyclerViewPlaceholder;
      RecyclerView mRecyclerViewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.mTvExcellentCase;
      TextView mTvExcellentCase = ViewBindings.findChildViewById(rootView, id);
      if (mTvExcellentCase == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the root cast additionally requires
      // a ConstraintLayout root.
      return new ChatroomFragmentNewUserEditPhotoLayoutBinding((ConstraintLayout) rootView, mTvTitle, mRecyclerView, mRecyclerViewPlaceholder, mTvExcellentCase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
