/*
 * Binds the intimacy task sheet's fourteen child views under a ConstraintLayout root: the
 * backgrounds, the help icon, both avatars, three intimacy and level texts, the container for the
 * task list, the relationship button, two constraint Groups and a loading bar. Both inflate
 * overloads build the tree from its layout and call bind. bind tries each id in turn inside one
 * labelled block and breaks out on the first null; the code after the block turns the last tried
 * id into the exception message. The public constructor and fields let other code supply or read
 * these views directly.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.base.view.ChatLoadingBar;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

/**
 * Binding of the intimacy task sheet: both avatars with the intimacy level between them, the temperature and the next level, the task list and the relationship button.
 */
public final class MessageDialogIntimacyTaskBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; public, so callers can also reach it as a field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View viewBody;

  @NonNull
  public final AppCompatImageView bgView;

  @NonNull
  public final AppCompatImageView helpView;

  @NonNull
  public final AppCompatImageView avatarMeView;

  @NonNull
  public final AppCompatImageView avatarOtherView;

  @NonNull
  public final DynamicTextView avatarIntimacyValue;

  @NonNull
  public final DynamicTextView intimacyNumberTv;

  @NonNull
  public final DynamicTextView levelTv;

  @NonNull
  public final View bgRvView;

  /**
   * Only this FrameLayout container is bound for the task list; the binding holds no list view of
   * its own.
   */
  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final DynamicTextView buildRelationshipBtn;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so group1 and
   * groupBuildRelationship can show or hide several views at once.
   */
  @NonNull
  public final Group group1;

  @NonNull
  public final Group groupBuildRelationship;

  @NonNull
  public final ChatLoadingBar loadingView;

  /**
   * Public, so an instance can be made from views already in hand; unlike bind, it does no lookups
   * or null checks of its own.
   */
  public MessageDialogIntimacyTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull View viewBody,
      @NonNull AppCompatImageView bgView,
      @NonNull AppCompatImageView helpView,
      @NonNull AppCompatImageView avatarMeView,
      @NonNull AppCompatImageView avatarOtherView,
      @NonNull DynamicTextView avatarIntimacyValue,
      @NonNull DynamicTextView intimacyNumberTv,
      @NonNull DynamicTextView levelTv,
      @NonNull View bgRvView,
      @NonNull FrameLayout listContainer,
      @NonNull DynamicTextView buildRelationshipBtn,
      @NonNull Group group1,
      @NonNull Group groupBuildRelationship,
      @NonNull ChatLoadingBar loadingView) {
    this.rootView = rootView;
    this.viewBody = viewBody;
    this.bgView = bgView;
    this.helpView = helpView;
    this.avatarMeView = avatarMeView;
    this.avatarOtherView = avatarOtherView;
    this.avatarIntimacyValue = avatarIntimacyValue;
    this.intimacyNumberTv = intimacyNumberTv;
    this.levelTv = levelTv;
    this.bgRvView = bgRvView;
    this.listContainer = listContainer;
    this.buildRelationshipBtn = buildRelationshipBtn;
    this.group1 = group1;
    this.groupBuildRelationship = groupBuildRelationship;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageDialogIntimacyTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageDialogIntimacyTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout parameters only; attach is false here and handled by the next
    // check.
    View root = inflater.inflate(R.layout.message_dialog_intimacy_task, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageDialogIntimacyTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so it names the missing view once control leaves the
    // block early.
    int id;
    missingId: {
      id = R.id.message_it_view_body;
      View viewBody = ViewBindings.findChildViewById(rootView, id);
      if (viewBody == null) {
        // Each failed lookup jumps straight to the throw after the block, so later ids are never
        // searched; for example, if both group1 and loadingView are absent, only group1 is
        // reported.
        break missingId;
      }

      id = R.id.message_it_bg_view;
      AppCompatImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.message_it_help_view;
      AppCompatImageView helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.message_it_avatar_me;
      AppCompatImageView avatarMeView = ViewBindings.findChildViewById(rootView, id);
      if (avatarMeView == null) {
        break missingId;
      }

      id = R.id.message_it_avatar_other;
      AppCompatImageView avatarOtherView = ViewBindings.findChildViewById(rootView, id);
      if (avatarOtherView == null) {
        break missingId;
      }

      id = R.id.message_it_avatar_intimacy_value;
      DynamicTextView avatarIntimacyValue = ViewBindings.findChildViewById(rootView, id);
      if (avatarIntimacyValue == null) {
        break missingId;
      }

      id = R.id.message_it_intimacy_number;
      DynamicTextView intimacyNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (intimacyNumberTv == null) {
        break missingId;
      }

      id = R.id.message_it_level_tv;
      DynamicTextView levelTv = ViewBindings.findChildViewById(rootView, id);
      if (levelTv == null) {
        break missingId;
      }

      id = R.id.message_it_bg_rv_view;
      View bgRvView = ViewBindings.findChildViewById(rootView, id);
      if (bgRvView == null) {
        break missingId;
      }

      id = R.id.message_it_list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.message_it_build_relationship_btn;
      DynamicTextView buildRelationshipBtn = ViewBindings.findChildViewById(rootView, id);
      if (buildRelationshipBtn == null) {
        break missingId;
      }

      id = R.id.message_it_group1;
      // A Group is itself a View in the hierarchy, so it is found like any other child, and a
      // missing Group fails bind the same way.
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.message_it_group_build_relationship;
      Group groupBuildRelationship = ViewBindings.findChildViewById(rootView, id);
      if (groupBuildRelationship == null) {
        break missingId;
      }

      id = R.id.message_it_loading_view;
      ChatLoadingBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new MessageDialogIntimacyTaskBinding((ConstraintLayout) rootView, viewBody, bgView, helpView, avatarMeView, avatarOtherView, avatarIntimacyValue, intimacyNumberTv, levelTv, bgRvView, listContainer, buildRelationshipBtn, group1, groupBuildRelationship, loadingView);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
