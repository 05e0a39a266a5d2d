/*
 * Binds a settings screen of twenty-two child views under a LinearLayout root: cover, name and
 * badge rows, a run of TextView entries and two TextView actions. bind looks the children up in
 * declaration order, and the private constructor stores each one in a public final field, so code
 * that configures the screen reads them straight from the instance. The inflate overloads exist
 * only to produce a root for bind. Whichever entry point is used, one missing id aborts the whole
 * binding with a NullPointerException. Two fields use the custom classes ChatDraweeView and
 * TribeBadgeView, so the layout must place views of those classes at those ids.
 */
package com.pridatra.tribe.databinding;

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
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.tribe.R;
import com.pridatra.tribe.api.view.TribeBadgeView;

public final class TribeActivitySettingLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutCover;

  @NonNull
  public final ChatDraweeView ivCover;

  @NonNull
  public final ImageView ivRightCover;

  @NonNull
  public final TextView tvCheckStatus;

  @NonNull
  public final LinearLayout layoutName;

  @NonNull
  public final TextView tvFamilyNameValue;

  @NonNull
  public final LinearLayout layoutTribeTag;

  @NonNull
  public final TribeBadgeView tribeTagView;

  @NonNull
  public final ImageView ivTribeTagArrow;

  @NonNull
  public final TextView tvFamilyNotice;

  @NonNull
  public final TextView tvFamilyIntro;

  @NonNull
  public final TextView tvFamilySill;

  @NonNull
  public final TextView tvFamilyOpenCheck;

  @NonNull
  public final TextView tvFamilyCheck;

  @NonNull
  public final TextView redPoint;

  @NonNull
  public final TextView tvFamilyAppoint;

  @NonNull
  public final TextView tvFamilyBan;

  @NonNull
  public final TextView tvHomeBackground;

  @NonNull
  public final TextView tvChatBackground;

  @NonNull
  public final TextView tvFamilyReport;

  @NonNull
  public final TextView btnFamilyExit;

  @NonNull
  public final TextView btnFamilyDismiss;

  /**
   * Only bind calls this private constructor, after all twenty-two lookups have returned non-null
   * views, so each field holds the view found at its own id.
   */
  private TribeActivitySettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutCover, @NonNull ChatDraweeView ivCover, @NonNull ImageView ivRightCover, @NonNull TextView tvCheckStatus, @NonNull LinearLayout layoutName, @NonNull TextView tvFamilyNameValue, @NonNull LinearLayout layoutTribeTag, @NonNull TribeBadgeView tribeTagView, @NonNull ImageView ivTribeTagArrow, @NonNull TextView tvFamilyNotice, @NonNull TextView tvFamilyIntro, @NonNull TextView tvFamilySill, @NonNull TextView tvFamilyOpenCheck, @NonNull TextView tvFamilyCheck, @NonNull TextView redPoint, @NonNull TextView tvFamilyAppoint, @NonNull TextView tvFamilyBan, @NonNull TextView tvHomeBackground, @NonNull TextView tvChatBackground, @NonNull TextView tvFamilyReport, @NonNull TextView btnFamilyExit, @NonNull TextView btnFamilyDismiss) {
    this.rootView = rootView;
    this.layoutCover = layoutCover;
    this.ivCover = ivCover;
    this.ivRightCover = ivRightCover;
    this.tvCheckStatus = tvCheckStatus;
    this.layoutName = layoutName;
    this.tvFamilyNameValue = tvFamilyNameValue;
    this.layoutTribeTag = layoutTribeTag;
    this.tribeTagView = tribeTagView;
    this.ivTribeTagArrow = ivTribeTagArrow;
    this.tvFamilyNotice = tvFamilyNotice;
    this.tvFamilyIntro = tvFamilyIntro;
    this.tvFamilySill = tvFamilySill;
    this.tvFamilyOpenCheck = tvFamilyOpenCheck;
    this.tvFamilyCheck = tvFamilyCheck;
    this.redPoint = redPoint;
    this.tvFamilyAppoint = tvFamilyAppoint;
    this.tvFamilyBan = tvFamilyBan;
    this.tvHomeBackground = tvHomeBackground;
    this.tvChatBackground = tvChatBackground;
    this.tvFamilyReport = tvFamilyReport;
    this.btnFamilyExit = btnFamilyExit;
    this.btnFamilyDismiss = btnFamilyDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeActivitySettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates R.layout.p, using parent only for layout parameters. When attachToParent is true
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.p, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeActivitySettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the twenty-two lookups, so on any break it names the view
    // that failed. For example, if every view through tvFamilyCheck is found but redPoint is not,
    // the message names redPoint's resource and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.layoutCover;
      LinearLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // The generic lookup result is assigned to a ChatDraweeView here, so a view of another class
      // at R.id.ivCover throws ClassCastException rather than breaking out.
      ChatDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivRightCover;
      ImageView ivRightCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRightCover == null) {
        break missingId;
      }

      id = R.id.tvCheckStatus;
      TextView tvCheckStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckStatus == null) {
        break missingId;
      }

      id = R.id.layoutName;
      LinearLayout layoutName = ViewBindings.findChildViewById(rootView, id);
      if (layoutName == null) {
        break missingId;
      }

      id = R.id.tvFamilyNameValue;
      TextView tvFamilyNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyNameValue == null) {
        break missingId;
      }

      id = R.id.layoutTribeTag;
      LinearLayout layoutTribeTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTribeTag == null) {
        break missingId;
      }

      id = R.id.tribeTagView;
      // The same holds for TribeBadgeView: only a null result breaks out, while a view of the
      // wrong type fails at this assignment.
      TribeBadgeView tribeTagView = ViewBindings.findChildViewById(rootView, id);
      if (tribeTagView == null) {
        break missingId;
      }

      id = R.id.ivTribeTagArrow;
      ImageView ivTribeTagArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTribeTagArrow == null) {
        break missingId;
      }

      id = R.id.tvFamilyNotice;
      TextView tvFamilyNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyNotice == null) {
        break missingId;
      }

      id = R.id.tvFamilyIntro;
      TextView tvFamilyIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyIntro == null) {
        break missingId;
      }

      id = R.id.tvFamilySill;
      TextView tvFamilySill = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilySill == null) {
        break missingId;
      }

      id = R.id.tvFamilyOpenCheck;
      TextView tvFamilyOpenCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyOpenCheck == null) {
        break missingId;
      }

      id = R.id.tvFamilyCheck;
      TextView tvFamilyCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyCheck == null) {
        break missingId;
      }

      id = R.id.redPoint;
      TextView redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tvFamilyAppoint;
      TextView tvFamilyAppoint = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyAppoint == null) {
        break missingId;
      }

      id = R.id.tvFamilyBan;
      TextView tvFamilyBan = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyBan == null) {
        break missingId;
      }

      id = R.id.tvHomeBackground;
      TextView tvHomeBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeBackground == null) {
        break missingId;
      }

      id = R.id.tvChatBackground;
      TextView tvChatBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvChatBackground == null) {
        break missingId;
      }

      id = R.id.tvFamilyReport;
      TextView tvFamilyReport = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyReport == null) {
        break missingId;
      }

      // btnFamilyExit and btnFamilyDismiss are typed as TextView, so the layout may use any
      // TextView subclass at these two ids.
      id = R.id.btnFamilyExit;
      TextView btnFamilyExit = ViewBindings.findChildViewById(rootView, id);
      if (btnFamilyExit == null) {
        break missingId;
      }

      id = R.id.btnFamilyDismiss;
      TextView btnFamilyDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnFamilyDismiss == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list. Most parameters are
      // TextViews, so swapping two of them would still compile and put the wrong view in a field.
      return new TribeActivitySettingLayoutBinding((LinearLayout) rootView, layoutCover, ivCover, ivRightCover, tvCheckStatus, layoutName, tvFamilyNameValue, layoutTribeTag, tribeTagView, ivTribeTagArrow, tvFamilyNotice, tvFamilyIntro, tvFamilySill, tvFamilyOpenCheck, tvFamilyCheck, redPoint, tvFamilyAppoint, tvFamilyBan, tvHomeBackground, tvChatBackground, tvFamilyReport, btnFamilyExit, btnFamilyDismiss);
    }
    // Only reached through a break; getResourceName turns id into a readable package:type/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
