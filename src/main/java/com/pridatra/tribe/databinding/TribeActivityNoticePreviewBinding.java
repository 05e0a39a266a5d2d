/*
 * Gives typed access to the single text view in the tribe_activity_notice_preview layout. The
 * inflate overloads inflate that layout and pass the root to bind. bind looks up tvContent and
 * builds the binding only if it is present; otherwise it throws a NullPointerException carrying
 * the id's resource name.
 */
package com.pridatra.tribe.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.tribe.R;

public final class TribeActivityNoticePreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  private TribeActivityNoticePreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TribeActivityNoticePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TribeActivityNoticePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached; when attachToParent is true the addView below attaches it,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tribe_activity_notice_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TribeActivityNoticePreviewBinding bind(@NonNull View rootView) {
    int id;
    // With only one required view, reaching the code after this block always means tvContent was
    // missing, and id still holds its id for the message.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; a root of another type passed to bind fails
      // here with a ClassCastException.
      return new TribeActivityNoticePreviewBinding((LinearLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
