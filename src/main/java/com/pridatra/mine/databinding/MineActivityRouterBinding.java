/*
 * Binds the router page to its ConstraintLayout root and a single EditText found under
 * R.id.et_router. inflate creates the tree and ends in bind. bind throws a NullPointerException
 * naming et_router when it is absent.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.mine.R;

public final class MineActivityRouterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under et_router must be an EditText or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final EditText etRouter;

  private MineActivityRouterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etRouter) {
    this.rootView = rootView;
    this.etRouter = etRouter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityRouterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityRouterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, since attachToRoot is false. With attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.mine_activity_router, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityRouterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_router;
      EditText etRouter = ViewBindings.findChildViewById(rootView, id);
      if (etRouter == null) {
        break missingId;
      }

      // Reached only after et_router is found. The cast requires a ConstraintLayout root and
      // throws ClassCastException otherwise.
      return new MineActivityRouterBinding((ConstraintLayout) rootView, etRouter);
    }
    // Runs only after the break, resolving R.id.et_router to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
