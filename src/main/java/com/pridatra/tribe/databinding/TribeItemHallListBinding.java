/*
 * Wraps one row of the tribe hall list laid out by tribe_item_hall_list: a LinearLayout root
 * holding a cover image and four text views for name, intro, member number and join. Callers get
 * an instance either from inflate, which builds the layout and then hands it to bind, or from bind
 * on a row that already exists. Views are looked up only in bind, and the constructor is private,
 * so every public field is non-null once an instance is returned.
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
import com.pridatra.tribe.R;

public final class TribeItemHallListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvMemberNum;

  @NonNull
  public final TextView tvJoin;

  private TribeItemHallListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvName, @NonNull TextView tvIntro, @NonNull TextView tvMemberNum, @NonNull TextView tvJoin) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvIntro = tvIntro;
    this.tvMemberNum = tvMemberNum;
    this.tvJoin = tvJoin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeItemHallListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeItemHallListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent still supplies layout params,
    // and it is added by hand below; passing true with a null parent fails at parent.addView with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.tribe_item_hall_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeItemHallListBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup breaks out of the labeled block the
    // exception names the first missing view in the order ivCover, tvName, tvIntro, tvMemberNum,
    // tvJoin.
    int id;
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvMemberNum;
      TextView tvMemberNum = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberNum == null) {
        break missingId;
      }

      id = R.id.tvJoin;
      TextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a LinearLayout, even
      // when all five views were found.
      return new TribeItemHallListBinding((LinearLayout) rootView, ivCover, tvName, tvIntro, tvMemberNum, tvJoin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
