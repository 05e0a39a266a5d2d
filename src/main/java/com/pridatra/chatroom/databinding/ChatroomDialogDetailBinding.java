package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_detail: a ConstraintLayout root with the views its callers use.
 */
public final class ChatroomDialogDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewStub s;

  @NonNull
  public final ViewStub q;

  @NonNull
  public final View e;

  @NonNull
  public final View r;

  @NonNull
  public final View k;

  @NonNull
  public final ImageView c;

  @NonNull
  public final View t;

  @NonNull
  public final TextView h;

  @NonNull
  public final ImageView m;

  @NonNull
  public final View o;

  @NonNull
  public final View j;

  @NonNull
  public final TextView y;

  @NonNull
  public final TextView w;

  @NonNull
  public final View d;

  @NonNull
  public final View i;

  @NonNull
  public final RecyclerView u;

  @NonNull
  public final View v;

  @NonNull
  public final View f;

  @NonNull
  public final View x;

  @NonNull
  public final View n;

  public ChatroomDialogDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub s, @NonNull ViewStub q, @NonNull View e, @NonNull View r, @NonNull View k, @NonNull ImageView c, @NonNull View t, @NonNull TextView h, @NonNull ImageView m, @NonNull View o, @NonNull View j, @NonNull TextView y, @NonNull TextView w, @NonNull View d, @NonNull View i, @NonNull RecyclerView u, @NonNull View v, @NonNull View f, @NonNull View x, @NonNull View n) {
    this.rootView = rootView;
    this.s = s;
    this.q = q;
    this.e = e;
    this.r = r;
    this.k = k;
    this.c = c;
    this.t = t;
    this.h = h;
    this.m = m;
    this.o = o;
    this.j = j;
    this.y = y;
    this.w = w;
    this.d = d;
    this.i = i;
    this.u = u;
    this.v = v;
    this.f = f;
    this.x = x;
    this.n = n;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatroomDialogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatroom_dialog_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.s;
      ViewStub s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.q;
      ViewStub q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.e;
      View e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.r;
      View r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.k;
      View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.c;
      ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.t;
      View t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.h;
      TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.m;
      ImageView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.o;
      View o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.j;
      View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.y;
      TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.w;
      TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.d;
      View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.i;
      View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.u;
      RecyclerView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v;
      View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.f;
      View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.x;
      View x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.n;
      View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      return new ChatroomDialogDetailBinding((ConstraintLayout) rootView, s, q, e, r, k, c, t, h, m, o, j, y, w, d, i, u, v, f, x, n);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
