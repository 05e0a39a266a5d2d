/*
 * Binds the newbie page layout: two ImageViews and a RecyclerView, all required. inflate builds
 * the tree detached and may add it to a parent before bind resolves the three ids in the order
 * top1, top2, list. The root is kept as a plain View, so only the children's classes are checked.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** The newbie task page of the income page (MineFemaleIncomeNewbieTaskFragment): two top pictures over the task list. */
public final class MineIncomeRookiePageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView mIvTop1;

  @NonNull
  public final ImageView mIvTop2;

  @NonNull
  public final RecyclerView mRecyclerView;

  private MineIncomeRookiePageBinding(@NonNull View rootView, @NonNull ImageView mIvTop1, @NonNull ImageView mIvTop2, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.mIvTop1 = mIvTop1;
    this.mIvTop2 = mIvTop2;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineIncomeRookiePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineIncomeRookiePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own view. A true attachToParent needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_income_rookie_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineIncomeRookiePageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, if mine_income_top1 is found but
    // mine_income_top2 is not, the break leaves id on top2, the exception names it, and the list
    // lookup is never reached.
    missingId: {
      id = R.id.mine_income_top1;
      ImageView mIvTop1 = ViewBindings.findChildViewById(rootView, id);
      if (mIvTop1 == null) {
        break missingId;
      }
      id = R.id.mine_income_top2;
      ImageView mIvTop2 = ViewBindings.findChildViewById(rootView, id);
      if (mIvTop2 == null) {
        break missingId;
      }
      id = R.id.mine_income_newbie_list;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }
      return new MineIncomeRookiePageBinding(rootView, mIvTop1, mIvTop2, mRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
