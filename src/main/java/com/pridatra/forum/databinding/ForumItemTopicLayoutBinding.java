/*
 * Binds the topic tag strip: a LinearLayout root with a tag LinearLayout, two ImageViews and a tag
 * TextView. Besides inflate, its bind is called by ForumItemDynamicChatroomActivityBinding on an
 * included child view, so these checks also run whenever that row binding is created. A missing
 * child ends in a NullPointerException naming that child's id, and a root that is not a
 * LinearLayout fails the final cast.
 */
package com.pridatra.forum.databinding;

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
import com.pridatra.forum.R;

public final class ForumItemTopicLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout tagLayout;

  @NonNull
  public final ImageView topIv;

  @NonNull
  public final TextView tagTv;

  @NonNull
  public final ImageView mIvArrow;

  private ForumItemTopicLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tagLayout, @NonNull ImageView topIv, @NonNull TextView tagTv, @NonNull ImageView mIvArrow) {
    this.rootView = rootView;
    this.tagLayout = tagLayout;
    this.topIv = topIv;
    this.tagTv = tagTv;
    this.mIvArrow = mIvArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumItemTopicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumItemTopicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached here; the branch below
    // attaches it once when asked.
    View root = inflater.inflate(R.layout.forum_item_topic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumItemTopicLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run tag layout, top image, tag text, arrow; the first missing one ends the block
    // with id still set to it.
    missingId: {
      id = R.id.forum_tag_layout;
      LinearLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = R.id.forum_top_iv;
      ImageView topIv = ViewBindings.findChildViewById(rootView, id);
      if (topIv == null) {
        break missingId;
      }

      id = R.id.forum_tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      id = R.id.forum_topic_arrow;
      ImageView mIvArrow = ViewBindings.findChildViewById(rootView, id);
      if (mIvArrow == null) {
        break missingId;
      }

      // When bound through the row binding, this root is the view that row found under
      // forum_topic_layout.
      return new ForumItemTopicLayoutBinding((LinearLayout) rootView, tagLayout, topIv, tagTv, mIvArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
