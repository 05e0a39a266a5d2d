/*
 * Gives typed access to the six required children of the message_intimacy_level_holder_view layout
 * under its ConstraintLayout root. bind resolves the message_il_ ids one after another in a
 * labeled block, records each id in a local before searching, and breaks to a single throw on the
 * first miss. inflate builds the tree and defers to bind. The constructor is public, so a caller
 * can also assemble an instance from views it already holds.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.lib.widget.DynamicTextView;
import com.pridatra.message.R;

/**
 * Binding of one level item of the intimacy level strip.
 */
public final class MessageIntimacyLevelHolderViewBinding implements ViewBinding {
  /**
   * Public and final. getRoot returns the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView levelStateView;

  @NonNull
  public final DynamicTextView levelView;

  @NonNull
  public final DynamicTextView experienceView;

  @NonNull
  public final AppCompatImageView lockView;

  @NonNull
  public final AppCompatImageView hasPrivilegeView;

  @NonNull
  public final AppCompatImageView nextView;

  public MessageIntimacyLevelHolderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView levelStateView,
      @NonNull DynamicTextView levelView,
      @NonNull DynamicTextView experienceView,
      @NonNull AppCompatImageView lockView,
      @NonNull AppCompatImageView hasPrivilegeView,
      @NonNull AppCompatImageView nextView) {
    this.rootView = rootView;
    this.levelStateView = levelStateView;
    this.levelView = levelView;
    this.experienceView = experienceView;
    this.lockView = lockView;
    this.hasPrivilegeView = hasPrivilegeView;
    this.nextView = nextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageIntimacyLevelHolderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller adds the returned root, for example to a list row
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageIntimacyLevelHolderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the ConstraintLayout root as the value passed to bind,
    // even when attachToParent asks for the view to be added to the parent.
    View root = inflater.inflate(R.layout.message_intimacy_level_holder_view, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent. With a null parent, this throws NullPointerException
      // after inflation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageIntimacyLevelHolderViewBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the throw after the block can name the one that failed.
    int id;
    missingId: {
      // Resource ids carry the message_il_ prefix, while the fields drop it. Error messages
      // therefore show names such as ":id/message_il_level_state_view".
      id = R.id.message_il_level_state_view;
      AppCompatImageView levelStateView = ViewBindings.findChildViewById(rootView, id);
      if (levelStateView == null) {
        // Leaves the block on the first absent view. For example, with message_il_lock_view
        // missing, the last two lookups never run.
        break missingId;
      }

      id = R.id.message_il_level_view;
      DynamicTextView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.message_il_experience_view;
      DynamicTextView experienceView = ViewBindings.findChildViewById(rootView, id);
      if (experienceView == null) {
        break missingId;
      }

      id = R.id.message_il_lock_view;
      AppCompatImageView lockView = ViewBindings.findChildViewById(rootView, id);
      if (lockView == null) {
        break missingId;
      }

      id = R.id.message_il_has_privilege_view;
      AppCompatImageView hasPrivilegeView = ViewBindings.findChildViewById(rootView, id);
      if (hasPrivilegeView == null) {
        break missingId;
      }

      id = R.id.message_il_next_view;
      AppCompatImageView nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      // Reached only if all six lookups returned non-null. A root of any other type fails this
      // cast with ClassCastException.
      return new MessageIntimacyLevelHolderViewBinding((ConstraintLayout) rootView, levelStateView, levelView, experienceView, lockView, hasPrivilegeView, nextView);
    }
    // Run only after a break, when id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
