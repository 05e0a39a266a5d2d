/*
 * Binds the card laid out by R.layout.T: a FrameLayout root, a background ChatDraweeView, a title,
 * and three groups of a rank icon, an avatar and a nickname, told apart by the suffixes 1, 2 and
 * 3. inflate creates the tree from that layout and passes it to bind. bind checks eleven child ids
 * in a fixed order inside a labeled block and constructs the binding only when all of them are
 * found. All twelve fields are public and final, and none can be null on a returned binding.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.tribe.R;

public final class TribeItemHomeRankBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ChatDraweeView ivRankBg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ChatDraweeView ivRankIcon1;

  @NonNull
  public final ChatDraweeView ivRankIcon2;

  @NonNull
  public final ChatDraweeView ivRankIcon3;

  @NonNull
  public final ChatDraweeView avatar1;

  @NonNull
  public final ChatDraweeView avatar2;

  @NonNull
  public final ChatDraweeView avatar3;

  @NonNull
  public final TextView nickname1;

  @NonNull
  public final TextView nickname2;

  @NonNull
  public final TextView nickname3;

  private TribeItemHomeRankBinding(@NonNull FrameLayout rootView, @NonNull ChatDraweeView ivRankBg, @NonNull TextView tvTitle, @NonNull ChatDraweeView ivRankIcon1, @NonNull ChatDraweeView ivRankIcon2, @NonNull ChatDraweeView ivRankIcon3, @NonNull ChatDraweeView avatar1, @NonNull ChatDraweeView avatar2, @NonNull ChatDraweeView avatar3, @NonNull TextView nickname1, @NonNull TextView nickname2, @NonNull TextView nickname3) {
    this.rootView = rootView;
    this.ivRankBg = ivRankBg;
    this.tvTitle = tvTitle;
    this.ivRankIcon1 = ivRankIcon1;
    this.ivRankIcon2 = ivRankIcon2;
    this.ivRankIcon3 = ivRankIcon3;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.nickname1 = nickname1;
    this.nickname2 = nickname2;
    this.nickname3 = nickname3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeItemHomeRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeItemHomeRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.T without attaching, then adds the result to parent only when
    // attachToParent is true; that path dereferences parent, so a null parent with true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.T, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeItemHomeRankBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so after a break it holds the id that failed. With
    // ivRankBg and avatar2 both absent, the exception names ivRankBg, because the checks run
    // ivRankBg, tvTitle, ivRankIcon1 to 3, avatar1 to 3, then nickname1 to 3.
    int id;
    missingId: {
      id = R.id.ivRankBg;
      ChatDraweeView ivRankBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRankBg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ivRankIcon1;
      ChatDraweeView ivRankIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRankIcon1 == null) {
        break missingId;
      }

      id = R.id.ivRankIcon2;
      ChatDraweeView ivRankIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRankIcon2 == null) {
        break missingId;
      }

      id = R.id.ivRankIcon3;
      ChatDraweeView ivRankIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRankIcon3 == null) {
        break missingId;
      }

      id = R.id.avatar1;
      ChatDraweeView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ChatDraweeView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ChatDraweeView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.nickname1;
      TextView nickname1 = ViewBindings.findChildViewById(rootView, id);
      if (nickname1 == null) {
        break missingId;
      }

      id = R.id.nickname2;
      TextView nickname2 = ViewBindings.findChildViewById(rootView, id);
      if (nickname2 == null) {
        break missingId;
      }

      id = R.id.nickname3;
      TextView nickname3 = ViewBindings.findChildViewById(rootView, id);
      if (nickname3 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; a root that is not a FrameLayout fails
      // here with ClassCastException.
      return new TribeItemHomeRankBinding((FrameLayout) rootView, ivRankBg, tvTitle, ivRankIcon1, ivRankIcon2, ivRankIcon3, avatar1, avatar2, avatar3, nickname1, nickname2, nickname3);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
