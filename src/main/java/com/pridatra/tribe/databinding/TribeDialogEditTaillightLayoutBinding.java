/*
 * Binds the taillight editing dialog layout under a LinearLayout root: an EditText, cancel and
 * save TextViews, and two TextViews whose ids name a count and a length. The inflate overloads
 * inflate that layout and pass its root to bind. bind fetches the five children in order and
 * builds the binding only when every one exists; otherwise it throws with the name of the first
 * missing id.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeDialogEditTaillightLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mTvCancel;

  @NonNull
  public final EditText mEditText;

  @NonNull
  public final TextView mTvSave;

  @NonNull
  public final TextView mTvCount;

  @NonNull
  public final TextView mTvLength;

  private TribeDialogEditTaillightLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView mTvCancel, @NonNull EditText mEditText, @NonNull TextView mTvSave, @NonNull TextView mTvCount, @NonNull TextView mTvLength) {
    this.rootView = rootView;
    this.mTvCancel = mTvCancel;
    this.mEditText = mEditText;
    this.mTvSave = mTvSave;
    this.mTvCount = mTvCount;
    this.mTvLength = mTvLength;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeDialogEditTaillightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeDialogEditTaillightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the addView below is the only place attachment happens;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.tribe_dialog_edit_taillight_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeDialogEditTaillightLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after any break, it identifies the view whose search
    // returned null.
    missingId: {
      id = R.id.mTvCancel;
      TextView mTvCancel = ViewBindings.findChildViewById(rootView, id);
      if (mTvCancel == null) {
        break missingId;
      }

      id = R.id.mEditText;
      // Assigning the lookup to EditText means a plain TextView at R.id.mEditText fails with
      // ClassCastException rather than with a missing-view error.
      EditText mEditText = ViewBindings.findChildViewById(rootView, id);
      if (mEditText == null) {
        break missingId;
      }

      id = R.id.mTvSave;
      TextView mTvSave = ViewBindings.findChildViewById(rootView, id);
      if (mTvSave == null) {
        break missingId;
      }

      id = R.id.mTvCount;
      TextView mTvCount = ViewBindings.findChildViewById(rootView, id);
      if (mTvCount == null) {
        break missingId;
      }

      id = R.id.mTvLength;
      TextView mTvLength = ViewBindings.findChildViewById(rootView, id);
      if (mTvLength == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the cast requires a LinearLayout root.
      return new TribeDialogEditTaillightLayoutBinding((LinearLayout) rootView, mTvCancel, mEditText, mTvSave, mTvCount, mTvLength);
    }
    // id still holds the failing lookup's id. For example, it is R.id.mTvSave if mTvCancel and
    // mEditText were found but the save view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
