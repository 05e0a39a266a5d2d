/*
 * Wraps the growth task page layout, whose only required child is a MineIncomeGrowthTaskView with
 * id mine_income_growth_tasks. inflate builds the tree without attaching, adds it to parent only
 * when asked, and hands the root to bind. bind throws a NullPointerException naming that id if the
 * view is absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import com.pridatra.mine.widget.income.MineIncomeGrowthTaskView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** The growth task page of the income page (MineFemaleIncomeGrowthTaskFragment). */
public final class MineIncomeGrowthPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MineIncomeGrowthTaskView mGrowthTaskView;

  private MineIncomeGrowthPageBinding(@NonNull View rootView, @NonNull MineIncomeGrowthTaskView mGrowthTaskView) {
    this.rootView = rootView;
    this.mGrowthTaskView = mGrowthTaskView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineIncomeGrowthPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineIncomeGrowthPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own view, not parent. Asking to attach with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.mine_income_growth_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineIncomeGrowthPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mine_income_growth_tasks;
      MineIncomeGrowthTaskView mGrowthTaskView = ViewBindings.findChildViewById(rootView, id);
      if (mGrowthTaskView == null) {
        break missingId;
      }
      // No cast is applied, so the root may be of any View class; only the task view's class is
      // checked.
      return new MineIncomeGrowthPageBinding(rootView, mGrowthTaskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
