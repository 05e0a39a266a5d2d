/*
 * Binds a post row layout: a LinearLayout root holding a user header, a nested topic strip,
 * expandable text with its expand label, a reject-reason label, a share view and a footer. bind
 * looks up seven children in a fixed order and fails on the first one missing. The topic child is
 * wrapped in its own ForumItemTopicLayoutBinding, whose bind runs its own checks in the middle of
 * this one, so a broken topic strip also stops this row from binding. inflate only creates the
 * tree from forum_item_dynamic_chatroom_activity and delegates to bind.
 */
package com.pridatra.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.forum.R;
import com.pridatra.forum.view.ForumDynamicFooterView;
import com.pridatra.forum.view.ForumDynamicUserHeaderView;
import com.pridatra.forum.view.ForumExpandableTextView;
import com.pridatra.forum.view.ForumShareActivityView;

public final class ForumItemDynamicChatroomActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ForumDynamicUserHeaderView userHeaderView;

  /**
   * Held as a nested binding rather than a view; its root is this row's forum_topic_layout child.
   */
  @NonNull
  public final ForumItemTopicLayoutBinding topicLayout;

  @NonNull
  public final ForumExpandableTextView expandableTextView;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvRejectReason;

  @NonNull
  public final ForumShareActivityView shareActivityView;

  @NonNull
  public final ForumDynamicFooterView footerView;

  private ForumItemDynamicChatroomActivityBinding(@NonNull LinearLayout rootView, @NonNull ForumDynamicUserHeaderView userHeaderView, @NonNull ForumItemTopicLayoutBinding topicLayout, @NonNull ForumExpandableTextView expandableTextView, @NonNull TextView tvExpand, @NonNull TextView tvRejectReason, @NonNull ForumShareActivityView shareActivityView, @NonNull ForumDynamicFooterView footerView) {
    this.rootView = rootView;
    this.userHeaderView = userHeaderView;
    this.topicLayout = topicLayout;
    this.expandableTextView = expandableTextView;
    this.tvExpand = tvExpand;
    this.tvRejectReason = tvRejectReason;
    this.shareActivityView = shareActivityView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemDynamicChatroomActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemDynamicChatroomActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root takes layout params from parent; it is added below at
    // most once.
    View root = inflater.inflate(R.layout.forum_item_dynamic_chatroom_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemDynamicChatroomActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.forum_user_header;
      ForumDynamicUserHeaderView userHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (userHeaderView == null) {
        break missingId;
      }

      id = R.id.forum_topic_layout;
      // Looked up first as a plain View so that a missing topic child reports this row's
      // forum_topic_layout id before the nested bind runs.
      View topicLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (topicLayoutView == null) {
        break missingId;
      }
      // The nested bind casts topicLayoutView to LinearLayout and throws with one of its own ids
      // (forum_tag_layout, forum_top_iv, forum_tag_tv or forum_topic_arrow) when a child inside
      // the strip is missing; in that case the lookups below are never reached.
      ForumItemTopicLayoutBinding topicLayout = ForumItemTopicLayoutBinding.bind(topicLayoutView);

      id = R.id.forum_content;
      ForumExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.forum_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.forum_reject_reason;
      TextView tvRejectReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRejectReason == null) {
        break missingId;
      }

      id = R.id.s2;
      ForumShareActivityView shareActivityView = ViewBindings.findChildViewById(rootView, id);
      if (shareActivityView == null) {
        break missingId;
      }

      id = R.id.forum_footer;
      ForumDynamicFooterView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // All seven children were found; the root must still be a LinearLayout for this cast to
      // succeed.
      return new ForumItemDynamicChatroomActivityBinding((LinearLayout) rootView, userHeaderView, topicLayout, expandableTextView, tvExpand, tvRejectReason, shareActivityView, footerView);
    }
    // id holds the last value assigned before the break: for example, if forum_expand is absent
    // the checks stop there and the message names forum_expand, not any later id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
