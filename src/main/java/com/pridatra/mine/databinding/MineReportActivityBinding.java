/*
 * Gives typed access to six views of the layout R.layout.z2 under a LinearLayout root. The inflate
 * overloads hand that root to bind. bind looks the views up in field order, and the first one it
 * cannot find ends the search with a NullPointerException naming its id.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.EditTextCountView;
import com.pridatra.mine.R;
import com.pridatra.mine.widget.MineReportPhotoSelectView;

public final class MineReportActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Typed as EditTextCountView, so the view at edit_container must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditTextCountView editContainer;

  @NonNull
  public final TextView tvPhotoTip;

  @NonNull
  public final TextView tvVideoTip;

  /**
   * Declared as MineReportPhotoSelectView, so photo_select_view must use that class.
   */
  @NonNull
  public final MineReportPhotoSelectView photoSelectView;

  @NonNull
  public final TextView tvConfirm;

  private MineReportActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull EditTextCountView editContainer, @NonNull TextView tvPhotoTip,
      @NonNull TextView tvVideoTip, @NonNull MineReportPhotoSelectView photoSelectView,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.editContainer = editContainer;
    this.tvPhotoTip = tvPhotoTip;
    this.tvVideoTip = tvVideoTip;
    this.photoSelectView = photoSelectView;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the LinearLayout itself with parent-derived layout params; a true
    // flag requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.z2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineReportActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break leaves this block it still holds the
    // failing id; for example, if tv_photo_tip is absent, the message names it and the later three
    // views are never searched.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.edit_container;
      EditTextCountView editContainer = ViewBindings.findChildViewById(rootView, id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.tv_photo_tip;
      TextView tvPhotoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoTip == null) {
        break missingId;
      }

      id = R.id.tv_video_tip;
      TextView tvVideoTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTip == null) {
        break missingId;
      }

      id = R.id.photo_select_view;
      MineReportPhotoSelectView photoSelectView = ViewBindings.findChildViewById(rootView, id);
      if (photoSelectView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, which is what backs the NonNull fields.
      return new MineReportActivityBinding((LinearLayout) rootView, recyclerView, editContainer, tvPhotoTip,
          tvVideoTip, photoSelectView, tvConfirm);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
