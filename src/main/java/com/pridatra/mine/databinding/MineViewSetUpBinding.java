/*
 * Binds a layout with two DynamicTextView children, a title and a subtitle. inflate adds layout W2
 * to the given parent, attached to it, and then binds the parent itself as the root. bind looks up
 * each child by id. If one is missing, it throws with that id's resource name.
 */
package com.pridatra.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.widget.DynamicTextView;
import com.pridatra.mine.R;

public final class MineViewSetUpBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final DynamicTextView tvTitle;

  @NonNull
  public final DynamicTextView tvSubTitle;

  private MineViewSetUpBinding(@NonNull View rootView, @NonNull DynamicTextView tvTitle, @NonNull DynamicTextView tvSubTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineViewSetUpBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent, so bind below searches parent's own children for the ids.
    inflater.inflate(R.layout.W2, parent);
    return bind(parent);
  }

  @NonNull
  public static MineViewSetUpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup that breaks out of this block leaves id
    // holding the missing view's id for the message below.
    missingId: {
      id = R.id.Eg;
      DynamicTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.Cg;
      DynamicTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new MineViewSetUpBinding((View) rootView, tvTitle, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
