/*
 * Binds the chatroom_fragment_relation_soulmate layout to six children of its ConstraintLayout
 * root, three of type ChatDraweeView and three of type TextView. inflate builds the tree and hands
 * it to bind. bind looks the children up by R.id.b, R.id.c, R.id.e, R.id.h, R.id.k and R.id.l in
 * that order and constructs the binding only once all six are found; otherwise it throws.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hb.lib.base.widget.ChatDraweeView;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_fragment_relation_soulmate: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomFragmentRelationSoulmateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChatDraweeView b;

  @NonNull
  public final ChatDraweeView c;

  @NonNull
  public final ChatDraweeView e;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView l;

  /**
   * Takes the views in the same order bind finds them: the three ChatDraweeView fields, then the
   * three TextView fields.
   */
  public ChatroomFragmentRelationSoulmateBinding(@NonNull ConstraintLayout rootView, @NonNull ChatDraweeView b, @NonNull ChatDraweeView c, @NonNull ChatDraweeView e, @NonNull TextView h, @NonNull TextView k, @NonNull TextView l) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.e = e;
    this.h = h;
    this.k = k;
    this.l = l;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomFragmentRelationSoulmateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomFragmentRelationSoulmateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent lends layout params; attaching is left to addView so bind always gets
    // the inflated root.
    View root = inflater.inflate(R.layout.chatroom_fragment_relation_soulmate, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomFragmentRelationSoulmateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after any break it names exactly the view that was
      // missing.
      id = R.id.b;
      ChatDraweeView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      ChatDraweeView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.e;
      ChatDraweeView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // Example: if b, c and e are found but h is not, control breaks here, k and l are skipped,
      // and the exception names the R.id.h resource.
      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.k;
      TextView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.l;
      TextView l = ViewBindings.findChildViewById(rootView, id);
      if (l == null) {
        break missingId;
      }

      return new ChatroomFragmentRelationSoulmateBinding((ConstraintLayout) rootView, b, c, e, h, k, l);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
