/*
 * Maps the beauty-licence layout onto typed fields. inflate builds
 * R.layout.mine_activity_beauty_license and passes the root to bind, which finds the path text and
 * the list by id and keeps them with the ConstraintLayout root. Both views must exist, or bind
 * throws before any binding object is made.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** Binding of the dev kit's beauty-licence page (MineKitBeautyLicenseActivity): the resource path and the licence files. */
public final class MineActivityBeautyLicenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final RecyclerView recyclerView;

  private MineActivityBeautyLicenseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvPath, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.tvPath = tvPath;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityBeautyLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityBeautyLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_activity_beauty_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityBeautyLicenseBinding bind(@NonNull View rootView) {
    int id;
    // The path view is looked up first, so when both views are missing the exception names
    // mine_kit_beauty_license_path.
    missingId: {
      id = R.id.mine_kit_beauty_license_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }
      id = R.id.mine_kit_beauty_license_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must itself be a ConstraintLayout; a different root type fails this cast with
      // ClassCastException.
      return new MineActivityBeautyLicenseBinding((ConstraintLayout) rootView, tvPath, recyclerView);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
