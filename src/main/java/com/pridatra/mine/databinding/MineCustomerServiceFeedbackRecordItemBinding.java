/*
 * Binds one record row from R.layout.p0 whose root is a LinearLayout. It exposes the type, id,
 * content and time texts, a status view and a dot view. bind looks the six children up in a fixed
 * order and either returns the binding or throws once, naming the first missing id. inflate only
 * builds the tree and forwards it to bind.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.mine.R;

public final class MineCustomerServiceFeedbackRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  /**
   * Typed as DynamicTextView, so the lookup for tv_status must find that class, or the assignment
   * fails with a ClassCastException.
   */
  @NonNull
  public final DynamicTextView tvStatus;

  /**
   * A plain View with id view_dot. The binding needs nothing from it beyond View.
   */
  @NonNull
  public final View viewDot;

  private MineCustomerServiceFeedbackRecordItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvType, @NonNull TextView tvId, @NonNull TextView tvContent, @NonNull TextView tvTime, @NonNull DynamicTextView tvStatus, @NonNull View viewDot) {
    this.rootView = rootView;
    this.tvType = tvType;
    this.tvId = tvId;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvStatus = tvStatus;
    this.viewDot = viewDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineCustomerServiceFeedbackRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineCustomerServiceFeedbackRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.p0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineCustomerServiceFeedbackRecordItemBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails it still holds that lookup's id,
    // which the shared throw below then reports.
    int id;
    missingId: {
      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // For example, if tv_type is found but tv_id is not, id is R.id.tv_id at the break. The
      // message ends with the resource name of tv_id, and tv_content, tv_time, tv_status and
      // view_dot are not searched.
      id = R.id.tv_id;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_status;
      DynamicTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_dot;
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // Reached only when every lookup in the block has succeeded. Any failed lookup skips this
      // line and falls through to the throw.
      return new MineCustomerServiceFeedbackRecordItemBinding((LinearLayout) rootView, tvType, tvId, tvContent, tvTime, tvStatus, viewDot);
    }
    // getResourceName turns the int id into its full resource name for the message. The method
    // always ends here with a NullPointerException, never a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
