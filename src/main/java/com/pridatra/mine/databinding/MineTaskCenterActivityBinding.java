/*
 * Gives typed references to sixteen views inside the FrameLayout root of R.layout.E2: a scroll
 * view, a header image, a sign-in card with its reward list and labels, a banner, and titled
 * newbie and daily task lists. The single inflate overload inflates the layout and hands the root
 * to bind. bind finds the views in field order and throws a NullPointerException naming the first
 * id it cannot find.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.hb.lib.base.widget.OperateActivityBannerView;
import com.pridatra.mine.R;

/** Binding for the task centre's layout (R.layout.E2): sign-in card, banner, newbie and daily task lists. */
public final class MineTaskCenterActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up first, so a layout without scroll_view reports that id even if other views are also
   * absent.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView ivTitleBg;

  /**
   * taskConstraintLayout and clSignCard are both ConstraintLayouts, each required under its own
   * id, task_constraint_layout and cl_sign_card.
   */
  @NonNull
  public final ConstraintLayout taskConstraintLayout;

  @NonNull
  public final ConstraintLayout clSignCard;

  /**
   * A ConstraintLayout Group, a helper that applies its visibility to the views it references; it
   * must still be present by id like the other views.
   */
  @NonNull
  public final Group taskGroup;

  /**
   * Today's and tomorrow's labels each come with an arrow ImageView, looked up label first:
   * tv_available_today, iv_available_day_arrow, tv_tomorrow, iv_tomorrow_day_arrow.
   */
  @NonNull
  public final TextView tvAvailableToday;

  @NonNull
  public final ImageView ivAvailableDayArrow;

  @NonNull
  public final TextView tvTomorrow;

  @NonNull
  public final ImageView ivTomorrowDayArrow;

  /**
   * One of three RecyclerViews here; this binding sets no adapter or layout manager and only holds
   * the reference.
   */
  @NonNull
  public final RecyclerView rvSignInReward;

  @NonNull
  public final TextView tvSign;

  /**
   * Typed OperateActivityBannerView, so banner_view in the layout must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final OperateActivityBannerView bannerView;

  @NonNull
  public final TextView tvNewbieTaskTitle;

  /**
   * Each task list follows its title in the lookup order: tv_newbie_task_title then
   * newbie_task_list, and tv_daily_task_title then daily_task_list.
   */
  @NonNull
  public final RecyclerView newbieTaskList;

  @NonNull
  public final TextView tvDailyTaskTitle;

  @NonNull
  public final RecyclerView dailyTaskList;

  /**
   * Private: instances come from bind only, after each of the sixteen lookups has returned a view.
   */
  private MineTaskCenterActivityBinding(@NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView, @NonNull ImageView ivTitleBg, @NonNull ConstraintLayout taskConstraintLayout, @NonNull ConstraintLayout clSignCard, @NonNull Group taskGroup, @NonNull TextView tvAvailableToday, @NonNull ImageView ivAvailableDayArrow, @NonNull TextView tvTomorrow, @NonNull ImageView ivTomorrowDayArrow, @NonNull RecyclerView rvSignInReward, @NonNull TextView tvSign, @NonNull OperateActivityBannerView bannerView, @NonNull TextView tvNewbieTaskTitle, @NonNull RecyclerView newbieTaskList, @NonNull TextView tvDailyTaskTitle, @NonNull RecyclerView dailyTaskList) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.ivTitleBg = ivTitleBg;
    this.taskConstraintLayout = taskConstraintLayout;
    this.clSignCard = clSignCard;
    this.taskGroup = taskGroup;
    this.tvAvailableToday = tvAvailableToday;
    this.ivAvailableDayArrow = ivAvailableDayArrow;
    this.tvTomorrow = tvTomorrow;
    this.ivTomorrowDayArrow = ivTomorrowDayArrow;
    this.rvSignInReward = rvSignInReward;
    this.tvSign = tvSign;
    this.bannerView = bannerView;
    this.tvNewbieTaskTitle = tvNewbieTaskTitle;
    this.newbieTaskList = newbieTaskList;
    this.tvDailyTaskTitle = tvDailyTaskTitle;
    this.dailyTaskList = dailyTaskList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate in this class, so callers always pass a parent and a flag. Detached inflation
   * returns the FrameLayout itself with parent-derived layout params, and a true flag needs a
   * non-null parent for addView.
   */
  @NonNull
  public static MineTaskCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.E2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineTaskCenterActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and a null result breaks out, so after the block id holds the
    // failing id; for example, if tv_sign is absent, bannerView and the later views are never
    // searched and the message names tv_sign.
    missingId: {
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.iv_title_bg;
      ImageView ivTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.task_constraint_layout;
      ConstraintLayout taskConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (taskConstraintLayout == null) {
        break missingId;
      }

      id = R.id.cl_sign_card;
      ConstraintLayout clSignCard = ViewBindings.findChildViewById(rootView, id);
      if (clSignCard == null) {
        break missingId;
      }

      id = R.id.task_group;
      Group taskGroup = ViewBindings.findChildViewById(rootView, id);
      if (taskGroup == null) {
        break missingId;
      }

      id = R.id.tv_available_today;
      TextView tvAvailableToday = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableToday == null) {
        break missingId;
      }

      id = R.id.iv_available_day_arrow;
      ImageView ivAvailableDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAvailableDayArrow == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow;
      TextView tvTomorrow = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrow == null) {
        break missingId;
      }

      id = R.id.iv_tomorrow_day_arrow;
      ImageView ivTomorrowDayArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTomorrowDayArrow == null) {
        break missingId;
      }

      id = R.id.rv_sign_in_reward;
      RecyclerView rvSignInReward = ViewBindings.findChildViewById(rootView, id);
      if (rvSignInReward == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.banner_view;
      OperateActivityBannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.tv_newbie_task_title;
      TextView tvNewbieTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewbieTaskTitle == null) {
        break missingId;
      }

      id = R.id.newbie_task_list;
      RecyclerView newbieTaskList = ViewBindings.findChildViewById(rootView, id);
      if (newbieTaskList == null) {
        break missingId;
      }

      id = R.id.tv_daily_task_title;
      TextView tvDailyTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyTaskTitle == null) {
        break missingId;
      }

      id = R.id.daily_task_list;
      RecyclerView dailyTaskList = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskList == null) {
        break missingId;
      }

      // Reached only with all sixteen views non-null; the cast requires the layout's root to be a
      // FrameLayout.
      return new MineTaskCenterActivityBinding((FrameLayout) rootView, scrollView, ivTitleBg, taskConstraintLayout, clSignCard, taskGroup, tvAvailableToday, ivAvailableDayArrow, tvTomorrow, ivTomorrowDayArrow, rvSignInReward, tvSign, bannerView, tvNewbieTaskTitle, newbieTaskList, tvDailyTaskTitle, dailyTaskList);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
