/*
 * Wraps a library screen's layout, whose root is a ConstraintLayout, in an object that holds its
 * expandable list, image, content layout and two text views as final fields. Callers either
 * inflate the layout through one of the two inflate methods or hand an already inflated root to
 * bind. Both routes end in bind, which resolves every child before the constructor runs, so a
 * built instance never holds a null view.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.chatroom.R;

public final class ChatroomMyMusicLibraryActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ExpandableListView expandableList;

  @NonNull
  public final AppCompatImageView musicImageView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final DynamicTextView titleText;

  @NonNull
  public final DynamicTextView subtitleText;

  public ChatroomMyMusicLibraryActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExpandableListView expandableList, @NonNull AppCompatImageView musicImageView,
      @NonNull LinearLayout contentLayout, @NonNull DynamicTextView titleText,
      @NonNull DynamicTextView subtitleText) {
    this.rootView = rootView;
    this.expandableList = expandableList;
    this.musicImageView = musicImageView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomMyMusicLibraryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new root is left detached and no container supplies its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomMyMusicLibraryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed here so that attaching happens only through the explicit addView
    // below; the parent, when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.s4, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomMyMusicLibraryActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view that was
    // not found, which skips the constructor.
    missingId: {
      id = R.id.a1;
      ExpandableListView expandableList = ViewBindings.findChildViewById(rootView, id);
      if (expandableList == null) {
        break missingId;
      }

      id = R.id.s6;
      AppCompatImageView musicImageView = ViewBindings.findChildViewById(rootView, id);
      if (musicImageView == null) {
        break missingId;
      }

      id = R.id.yd;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.af;
      DynamicTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.Ag;
      DynamicTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ChatroomMyMusicLibraryActivityBinding((ConstraintLayout) rootView, expandableList,
          musicImageView, contentLayout, titleText, subtitleText);
    }
    // Turns the numeric id into its resource name so the exception names the absent view; for
    // example, a layout lacking the expandable list fails at the first check and reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
