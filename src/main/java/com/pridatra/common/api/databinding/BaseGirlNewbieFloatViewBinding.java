package com.pridatra.common.api.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.common.api.R;

public final class BaseGirlNewbieFloatViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View imgBgView;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View progressBarBg;

  @NonNull
  public final TextView tvContent;

  private BaseGirlNewbieFloatViewBinding(@NonNull View rootView, @NonNull View imgBgView,
      @NonNull ImageView imgIcon, @NonNull ProgressBar progressBar, @NonNull View progressBarBg,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.imgBgView = imgBgView;
    this.imgIcon = imgIcon;
    this.progressBar = progressBar;
    this.progressBarBg = progressBarBg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseGirlNewbieFloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_bg_view;
      View imgBgView = ViewBindings.findChildViewById(rootView, id);
      if (imgBgView == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_bg;
      View progressBarBg = ViewBindings.findChildViewById(rootView, id);
      if (progressBarBg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new BaseGirlNewbieFloatViewBinding(rootView, imgBgView, imgIcon, progressBar,
          progressBarBg, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
