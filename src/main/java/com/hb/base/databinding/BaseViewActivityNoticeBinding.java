/*
 * Gives typed access to the notice card's views under a root the caller already owns, so only bind
 * is offered and nothing is inflated. bind searches beneath the root for the container, icon,
 * title and subtitle in that order. It throws on the first one that is absent.
 */
package com.hb.base.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hb.base.R;
import com.hb.lib.base.widget.ChatDraweeView;

/**
 * Binding of the activity notice (ActivityNoticeView, which inflates the layout into itself): the card,
 * its icon and two lines of text.
 */
public final class BaseViewActivityNoticeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout noticeContainer;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  private BaseViewActivityNoticeBinding(@NonNull View rootView,
      @NonNull ConstraintLayout noticeContainer, @NonNull ChatDraweeView ivIcon,
      @NonNull TextView tvTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.noticeContainer = noticeContainer;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseViewActivityNoticeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out leaves it at the missing view. Its
    // resource name goes into the exception message, which ends in notice_container when the card
    // is absent.
    missingId: {
      id = R.id.notice_container;
      ConstraintLayout noticeContainer = ViewBindings.findChildViewById(rootView, id);
      if (noticeContainer == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any view type that holds these four
      // children can be bound.
      return new BaseViewActivityNoticeBinding(rootView, noticeContainer, ivIcon, tvTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
