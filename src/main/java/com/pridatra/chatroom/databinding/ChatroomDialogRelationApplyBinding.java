/*
 * Binds the relation apply sheet: an apply button, a pager, an inner layout and a tab indicator,
 * found once so callers use fields. The inflate overloads build the tree and pass it to bind,
 * which checks the four children in the order btnApply, viewPager, clRoot, tabLayout, and throws
 * on the first absent one with its id name. Pairing the tab indicator with the pager is left to
 * the caller, since this binding only holds both.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import net.lucode.hackware.magicindicator.MagicIndicator;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_relation_apply: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogRelationApplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A descendant found by id, not the root itself, since the child search never matches the root;
   * it is a separate view from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final MagicIndicator tabLayout;

  /**
   * Takes views that are already resolved; calling it directly skips the presence checks in bind.
   */
  public ChatroomDialogRelationApplyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnApply, @NonNull ViewPager2 viewPager, @NonNull ConstraintLayout clRoot, @NonNull MagicIndicator tabLayout) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.viewPager = viewPager;
    this.clRoot = clRoot;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogRelationApplyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no layout params from its size attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogRelationApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays off; it is added below only on request,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.chatroom_dialog_relation_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogRelationApplyBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks with id set to that view; for example, btnApply and viewPager
    // found but clRoot missing leaves id at R.id.clRoot, and tabLayout is never looked up.
    missingId: {
      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ChatroomDialogRelationApplyBinding((ConstraintLayout) rootView, btnApply, viewPager, clRoot, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
