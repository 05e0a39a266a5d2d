/*
 * Gives typed access to the seven child views of a song list screen under a ConstraintLayout root:
 * four TextViews, a plain View, a RecyclerView and an ImageView. inflate builds the tree from
 * R.layout.f5 and passes it to bind. bind looks up the children one after another and returns a
 * binding only if every lookup succeeds. Otherwise it throws a NullPointerException carrying the
 * resource name of the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout f5: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomSongListActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRemoveMenu;

  @NonNull
  public final TextView tvAddToPlayList;

  @NonNull
  public final View relAddSong;

  @NonNull
  public final TextView tvMoveToOther;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView ivCheckAll;

  @NonNull
  public final TextView tvCheckAll;

  public ChatroomSongListActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvRemoveMenu, @NonNull TextView tvAddToPlayList, @NonNull View relAddSong, @NonNull TextView tvMoveToOther, @NonNull RecyclerView recyclerView, @NonNull ImageView ivCheckAll, @NonNull TextView tvCheckAll) {
    this.rootView = rootView;
    this.tvRemoveMenu = tvRemoveMenu;
    this.tvAddToPlayList = tvAddToPlayList;
    this.relAddSong = relAddSong;
    this.tvMoveToOther = tvMoveToOther;
    this.recyclerView = recyclerView;
    this.ivCheckAll = ivCheckAll;
    this.tvCheckAll = tvCheckAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomSongListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomSongListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent, yet stays detached unless attachToParent asks
    // otherwise.
    View root = inflater.inflate(R.layout.f5, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomSongListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup exits this labeled block early, leaving id pointing at the view that was
    // missing.
    missingId: {
      id = R.id.tvRemoveMenu;
      TextView tvRemoveMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoveMenu == null) {
        break missingId;
      }

      id = R.id.tvAddToPlayList;
      TextView tvAddToPlayList = ViewBindings.findChildViewById(rootView, id);
      if (tvAddToPlayList == null) {
        break missingId;
      }

      id = R.id.relAddSong;
      // relAddSong is fetched as a plain View, so any view class under this id satisfies the
      // lookup.
      View relAddSong = ViewBindings.findChildViewById(rootView, id);
      if (relAddSong == null) {
        break missingId;
      }

      id = R.id.tvMoveToOther;
      TextView tvMoveToOther = ViewBindings.findChildViewById(rootView, id);
      if (tvMoveToOther == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Example: with the first four children found and this returning null, id stays
      // R.id.recyclerView, and ivCheckAll and tvCheckAll are never searched.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ivCheckAll;
      ImageView ivCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.tvCheckAll;
      TextView tvCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckAll == null) {
        break missingId;
      }

      // All seven children are present; the root cast to ConstraintLayout throws if the layout
      // root is of another type.
      return new ChatroomSongListActivityBinding((ConstraintLayout) rootView, tvRemoveMenu, tvAddToPlayList, relAddSong, tvMoveToOther, recyclerView, ivCheckAll, tvCheckAll);
    }
    // getResourceName converts the stored id into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
