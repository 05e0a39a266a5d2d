/*
 * Binds the tipBox and tvContent views of layout e4 to final fields. bind walks the ids inside a
 * labeled block and records each id before its lookup. A failed lookup therefore breaks out with
 * id still naming the missing view, and the single error path after the block turns that id into a
 * NullPointerException.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.message.R;

/**
 * Binding for layout e4: a LinearLayout root with the views its callers use.
 */
public final class MessageOfficialChatComandItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout tipBox;

  @NonNull
  public final TextView tvContent;

  /**
   * Public, so callers may build a binding from any three views directly, skipping bind's lookups
   * and null checks.
   */
  public MessageOfficialChatComandItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout tipBox, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tipBox = tipBox;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageOfficialChatComandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageOfficialChatComandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.e4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageOfficialChatComandItemBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tipBox is found but tvContent is not, id holds R.id.tvContent when the break
    // runs, so the message names tvContent. The code after the block runs only through a break,
    // since success returns inside it.
    missingId: {
      id = R.id.tipBox;
      LinearLayout tipBox = ViewBindings.findChildViewById(rootView, id);
      if (tipBox == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new MessageOfficialChatComandItemBinding((LinearLayout) rootView, tipBox, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
