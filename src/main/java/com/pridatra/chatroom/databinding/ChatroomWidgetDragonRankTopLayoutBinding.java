/*
 * Binds the chatroom_widget_dragon_rank_top_layout hierarchy, which holds eleven required
 * children: two fields typed as plain View, several text views, two ImageViews, a LinearLayout and
 * a View named value. bind looks them up one by one in declaration order, reusing the single int
 * id to record which one it is on. The first null jumps out of the labeled block to the error
 * path, so the constructor is reached only once every child exists. inflate produces the views
 * first and then runs the same bind.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_widget_dragon_rank_top_layout: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomWidgetDragonRankTopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * infoGroup and noJoinGroup are typed only as View, so whatever class the layout uses for them
   * passes the lookup without a narrowing cast.
   */
  @NonNull
  public final View infoGroup;

  @NonNull
  public final View noJoinGroup;

  @NonNull
  public final TextView mTvNoData;

  @NonNull
  public final ImageView ivVectorStroke;

  @NonNull
  public final ImageView mIvAvatar;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvTribeName;

  @NonNull
  public final TextView tvRank;

  @NonNull
  public final TextView tvJoinNum;

  /**
   * The lookup for this field casts to LinearLayout, so the view with id llJoinBtn has to be a
   * LinearLayout or a subclass of it.
   */
  @NonNull
  public final LinearLayout llJoinBtn;

  @NonNull
  public final View value;

  /**
   * Takes all twelve views positionally. Several share a type, so swapping two TextView arguments
   * compiles but binds the wrong views.
   */
  public ChatroomWidgetDragonRankTopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View infoGroup, @NonNull View noJoinGroup, @NonNull TextView mTvNoData, @NonNull ImageView ivVectorStroke, @NonNull ImageView mIvAvatar, @NonNull TextView tvUserName, @NonNull TextView tvTribeName, @NonNull TextView tvRank, @NonNull TextView tvJoinNum, @NonNull LinearLayout llJoinBtn, @NonNull View value) {
    this.rootView = rootView;
    this.infoGroup = infoGroup;
    this.noJoinGroup = noJoinGroup;
    this.mTvNoData = mTvNoData;
    this.ivVectorStroke = ivVectorStroke;
    this.mIvAvatar = mIvAvatar;
    this.tvUserName = tvUserName;
    this.tvTribeName = tvTribeName;
    this.tvRank = tvRank;
    this.tvJoinNum = tvJoinNum;
    this.llJoinBtn = llJoinBtn;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomWidgetDragonRankTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomWidgetDragonRankTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only with attachToParent false; with true, the addView call below needs
    // the parent.
    View root = inflater.inflate(R.layout.chatroom_widget_dragon_rank_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomWidgetDragonRankTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow field declaration order, which decides the reported id when more than one
      // is missing. For example, with both tvRank and llJoinBtn absent the message names tvRank,
      // because the break comes before llJoinBtn is searched.
      id = R.id.infoGroup;
      View infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.noJoinGroup;
      View noJoinGroup = ViewBindings.findChildViewById(rootView, id);
      if (noJoinGroup == null) {
        break missingId;
      }

      id = R.id.mTvNoData;
      TextView mTvNoData = ViewBindings.findChildViewById(rootView, id);
      if (mTvNoData == null) {
        break missingId;
      }

      id = R.id.ivVectorStroke;
      ImageView ivVectorStroke = ViewBindings.findChildViewById(rootView, id);
      if (ivVectorStroke == null) {
        break missingId;
      }

      id = R.id.mIvAvatar;
      ImageView mIvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mIvAvatar == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvTribeName;
      TextView tvTribeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTribeName == null) {
        break missingId;
      }

      id = R.id.tvRank;
      TextView tvRank = ViewBindings.findChildViewById(rootView, id);
      if (tvRank == null) {
        break missingId;
      }

      id = R.id.tvJoinNum;
      TextView tvJoinNum = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinNum == null) {
        break missingId;
      }

      id = R.id.llJoinBtn;
      LinearLayout llJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (llJoinBtn == null) {
        break missingId;
      }

      id = R.id.value;
      View value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ChatroomWidgetDragonRankTopLayoutBinding((ConstraintLayout) rootView, infoGroup, noJoinGroup, mTvNoData, ivVectorStroke, mIvAvatar, tvUserName, tvTribeName, tvRank, tvJoinNum, llJoinBtn, value);
    }
    // id still holds the value from the last assignment before the break, which is always the id
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
