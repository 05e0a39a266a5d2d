/*
 * Binds the views of a verification dialog from mine_dialog_verify_exchange: a tips text, an input
 * field and a close view under a LinearLayout root. bind searches for them in that order and
 * either returns the binding or throws, naming the first id it cannot find. The two inflate
 * overloads only build the tree and pass it to bind.
 */
package com.pridatra.mine.databinding;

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
import com.pridatra.mine.R;

public final class MineDialogVerifyExchangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mineVerifyExchangeTips;

  /**
   * The EditText with id et_input. Its text can be read through this reference without another
   * lookup.
   */
  @NonNull
  public final EditText etInput;

  /**
   * A plain View, so any view type in the layout can carry mine_verify_exchange_close.
   */
  @NonNull
  public final View mineVerifyExchangeClose;

  private MineDialogVerifyExchangeBinding(@NonNull LinearLayout rootView, @NonNull TextView mineVerifyExchangeTips, @NonNull EditText etInput, @NonNull View mineVerifyExchangeClose) {
    this.rootView = rootView;
    this.mineVerifyExchangeTips = mineVerifyExchangeTips;
    this.etInput = etInput;
    this.mineVerifyExchangeClose = mineVerifyExchangeClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineDialogVerifyExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineDialogVerifyExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_dialog_verify_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineDialogVerifyExchangeBinding bind(@NonNull View rootView) {
    int id;
    // If mine_verify_exchange_tips is present but et_input is missing, id is R.id.et_input at the
    // break. The message names et_input, and the close view is never looked up.
    missingId: {
      id = R.id.mine_verify_exchange_tips;
      TextView mineVerifyExchangeTips = ViewBindings.findChildViewById(rootView, id);
      if (mineVerifyExchangeTips == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.mine_verify_exchange_close;
      View mineVerifyExchangeClose = ViewBindings.findChildViewById(rootView, id);
      if (mineVerifyExchangeClose == null) {
        break missingId;
      }

      // All three lookups have succeeded at this point. The root must be a LinearLayout for the
      // cast to pass.
      return new MineDialogVerifyExchangeBinding((LinearLayout) rootView, mineVerifyExchangeTips, etInput, mineVerifyExchangeClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
