/*
 * Wraps the fun-chat task page layout, whose only required child is a MineIncomeFunChatTaskView
 * with id mine_income_fun_chat_tasks. inflate creates the tree detached and can add it to a
 * parent, then bind checks for that view and builds the binding.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import com.pridatra.mine.widget.income.MineIncomeFunChatTaskView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.mine.R;

/** The fun-chat task page of the income page (MineFemaleIncomeFunChatTaskFragment). */
public final class MineIncomeFunChatPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MineIncomeFunChatTaskView mFunChatTaskView;

  private MineIncomeFunChatPageBinding(@NonNull View rootView, @NonNull MineIncomeFunChatTaskView mFunChatTaskView) {
    this.rootView = rootView;
    this.mFunChatTaskView = mFunChatTaskView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineIncomeFunChatPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineIncomeFunChatPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout's own view. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.mine_income_fun_chat_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineIncomeFunChatPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mine_income_fun_chat_tasks;
      MineIncomeFunChatTaskView mFunChatTaskView = ViewBindings.findChildViewById(rootView, id);
      if (mFunChatTaskView == null) {
        break missingId;
      }
      // rootView is stored without a cast, so bind accepts a root of any View class as long as the
      // task view is found under it.
      return new MineIncomeFunChatPageBinding(rootView, mFunChatTaskView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
