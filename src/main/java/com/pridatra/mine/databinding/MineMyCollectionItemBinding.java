/*
 * Holds twelve child views under a ConstraintLayout root: a spacer View, the ImageViews
 * card_question and iv_use, a ChatDraweeView icon, a NewTitleView, and seven TextViews for number,
 * name, using state, content, price, edit and diy content. Both inflate overloads end in bind,
 * which walks the IDs in a fixed order inside a labeled block. The first missing ID breaks out to
 * a NullPointerException naming it, and only a root holding all twelve views is wrapped in the
 * holder.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import com.hb.lib.base.widget.ChatDraweeView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.pridatra.chatroom.api.view.NewTitleView;
import com.pridatra.mine.R;

/** Binding for layout mine_my_collection_item: one card of my collections (dress or prop card). */
public final class MineMyCollectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View spaceView;

  @NonNull
  public final ImageView cardQuestion;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final ChatDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUsing;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivUse;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final NewTitleView newTitleView;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView diyContentView;

  /**
   * Called only from bind once every lookup has succeeded; the fields are final, so a holder
   * always refers to the views found at bind time.
   */
  private MineMyCollectionItemBinding(@NonNull ConstraintLayout rootView, @NonNull View spaceView, @NonNull ImageView cardQuestion, @NonNull TextView cardNumber, @NonNull ChatDraweeView ivIcon, @NonNull TextView tvName, @NonNull TextView tvUsing, @NonNull TextView tvContent, @NonNull ImageView ivUse, @NonNull TextView tvPrice, @NonNull NewTitleView newTitleView, @NonNull TextView tvEdit, @NonNull TextView diyContentView) {
    this.rootView = rootView;
    this.spaceView = spaceView;
    this.cardQuestion = cardQuestion;
    this.cardNumber = cardNumber;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvUsing = tvUsing;
    this.tvContent = tvContent;
    this.ivUse = ivUse;
    this.tvPrice = tvPrice;
    this.newTitleView = newTitleView;
    this.tvEdit = tvEdit;
    this.diyContentView = diyContentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMyCollectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineMyCollectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only determines the root's LayoutParams here; the root joins the parent
    // solely through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.mine_my_collection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineMyCollectionItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup currently in progress; after a break it still names the failing view.
    int id;
    missingId: {
      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.card_question;
      ImageView cardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cardQuestion == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      // findChildViewById's result type follows the declared variable, so a view under iv_icon
      // that is not a ChatDraweeView throws ClassCastException here instead of the missing-view
      // exception.
      id = R.id.iv_icon;
      ChatDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_using;
      TextView tvUsing = ViewBindings.findChildViewById(rootView, id);
      if (tvUsing == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.iv_use;
      ImageView ivUse = ViewBindings.findChildViewById(rootView, id);
      if (ivUse == null) {
        break missingId;
      }

      // Order matters only for reporting, since the first absent ID wins; for example, a row
      // lacking both tv_price and tv_edit reports tv_price, because tv_price is checked ninth and
      // tv_edit eleventh.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.new_title_view;
      NewTitleView newTitleView = ViewBindings.findChildViewById(rootView, id);
      if (newTitleView == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Last lookup; getting past it means all twelve views exist.
      id = R.id.diy_content_view;
      TextView diyContentView = ViewBindings.findChildViewById(rootView, id);
      if (diyContentView == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the inflated root is any other
      // type.
      return new MineMyCollectionItemBinding((ConstraintLayout) rootView, spaceView, cardQuestion, cardNumber, ivIcon, tvName, tvUsing, tvContent, ivUse, tvPrice, newTitleView, tvEdit, diyContentView);
    }
    // Reached only through break; getResourceName gives the package:type/entry name of the ID left
    // in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
