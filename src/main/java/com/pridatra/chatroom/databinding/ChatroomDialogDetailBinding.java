/*
 * Pairs the chatroom_dialog_detail layout with typed references to its root and 26 child views, so
 * callers can reach them without their own findViewById calls. Callers get an instance from
 * inflate, which inflates the layout and passes the result to bind, or by calling bind on a view
 * that is already inflated. bind looks up every child in a fixed order and builds the binding only
 * when all of them are present. The first absent child stops the walk and raises an exception
 * naming its resource id. Every field is final and set once in the constructor, so the binding
 * holds the hierarchy as it stood at bind time.
 */
package com.pridatra.chatroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pridatra.chatroom.R;

/**
 * Binding for layout chatroom_dialog_detail (the room detail panel): a TouchCallbackConstrainLayout root with the views its callers use.
 */
public final class ChatroomDialogDetailBinding implements ViewBinding {
  /**
   * The inflated root itself, cast in bind. getRoot returns this same object, so it is the view to
   * attach when the layout was inflated without a parent.
   */
  @NonNull
  public final com.hb.lib.base.widget.TouchCallbackConstrainLayout rootView;

  /**
   * This field and q both hold ViewStub placeholders. Once a stub is inflated, the platform swaps
   * it out of the hierarchy, so the field then points at a detached stub. The inflated views must
   * be reached through what ViewStub.inflate returns, or through a separate bind.
   */
  @NonNull
  public final android.view.ViewStub s;

  @NonNull
  public final android.view.ViewStub q;

  @NonNull
  public final com.hb.lib.base.widget.TouchCallbackConstrainLayout e;

  @NonNull
  public final com.pridatra.chatroom.view.ChatRoomDetailTribeInfoView r;

  @NonNull
  public final android.view.View k;

  @NonNull
  public final android.widget.ImageView c;

  @NonNull
  public final com.hb.lib.base.widget.ChatDraweeView t;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final com.hb.lib.base.widget.ChatDraweeView m;

  @NonNull
  public final com.pridatra.chatroom.view.ChatRoomDetailLevelView o;

  @NonNull
  public final android.view.View j;

  @NonNull
  public final android.widget.TextView y;

  @NonNull
  public final android.widget.TextView w;

  @NonNull
  public final android.view.View d;

  @NonNull
  public final android.view.View i;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView u;

  @NonNull
  public final android.view.View v;

  @NonNull
  public final android.view.View f;

  @NonNull
  public final android.view.View x;

  @NonNull
  public final android.view.View n;

  @NonNull
  public final android.widget.TextView A;

  @NonNull
  public final android.view.View B;

  @NonNull
  public final android.widget.TextView D;

  @NonNull
  public final com.pridatra.chatroom.view.id.ChatRoomIdView E;

  @NonNull
  public final android.view.View H;

  @NonNull
  public final android.view.View I;

  public ChatroomDialogDetailBinding(@NonNull com.hb.lib.base.widget.TouchCallbackConstrainLayout rootView, @NonNull android.view.ViewStub s, @NonNull android.view.ViewStub q, @NonNull com.hb.lib.base.widget.TouchCallbackConstrainLayout e, @NonNull com.pridatra.chatroom.view.ChatRoomDetailTribeInfoView r, @NonNull android.view.View k, @NonNull android.widget.ImageView c, @NonNull com.hb.lib.base.widget.ChatDraweeView t, @NonNull android.widget.TextView h, @NonNull com.hb.lib.base.widget.ChatDraweeView m, @NonNull com.pridatra.chatroom.view.ChatRoomDetailLevelView o, @NonNull android.view.View j, @NonNull android.widget.TextView y, @NonNull android.widget.TextView w, @NonNull android.view.View d, @NonNull android.view.View i, @NonNull androidx.recyclerview.widget.RecyclerView u, @NonNull android.view.View v, @NonNull android.view.View f, @NonNull android.view.View x, @NonNull android.view.View n, @NonNull android.widget.TextView A, @NonNull android.view.View B, @NonNull android.widget.TextView D, @NonNull com.pridatra.chatroom.view.id.ChatRoomIdView E, @NonNull android.view.View H, @NonNull android.view.View I) {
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
    this.A = A;
    this.B = B;
    this.D = D;
    this.E = E;
    this.H = H;
    this.I = I;
  }

  @Override
  @NonNull
  public com.hb.lib.base.widget.TouchCallbackConstrainLayout getRoot() {
    // Returns the root passed to the constructor, typed as the concrete layout class rather than
    // plain View, so callers can use its own methods without a cast.
    return rootView;
  }

  @NonNull
  public static ChatroomDialogDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes produce no LayoutParams from a
    // container. The caller attaches the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatroomDialogDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent is used only
    // to build matching LayoutParams. The view is added by hand afterwards, which means bind
    // always receives the layout's own root and never the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.chatroom_dialog_detail, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatroomDialogDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it still names the view that was not
    // found, and the error message reports that view.
    int id;
    // Labeled block: every failed lookup breaks out to the code below it, so reaching the
    // constructor call means all 26 lookups succeeded. The lookups run in a fixed order. If the
    // first two succeed and the third returns null, id holds R.id.e and only that view is named,
    // even if later views are missing too.
    missingId: {
      id = R.id.s;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when nothing
      // matches. The result is assigned straight to the declared type, so a view of another class
      // under this id fails with a ClassCastException instead of taking the null path.
      android.view.ViewStub s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      id = R.id.q;
      android.view.ViewStub q = ViewBindings.findChildViewById(rootView, id);
      if (q == null) {
        break missingId;
      }

      id = R.id.e;
      com.hb.lib.base.widget.TouchCallbackConstrainLayout e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.r;
      com.pridatra.chatroom.view.ChatRoomDetailTribeInfoView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.k;
      android.view.View k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.c;
      android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.t;
      com.hb.lib.base.widget.ChatDraweeView t = ViewBindings.findChildViewById(rootView, id);
      if (t == null) {
        break missingId;
      }

      id = R.id.h;
      android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.m;
      com.hb.lib.base.widget.ChatDraweeView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.o;
      com.pridatra.chatroom.view.ChatRoomDetailLevelView o = ViewBindings.findChildViewById(rootView, id);
      if (o == null) {
        break missingId;
      }

      id = R.id.j;
      android.view.View j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.y;
      android.widget.TextView y = ViewBindings.findChildViewById(rootView, id);
      if (y == null) {
        break missingId;
      }

      id = R.id.w;
      android.widget.TextView w = ViewBindings.findChildViewById(rootView, id);
      if (w == null) {
        break missingId;
      }

      id = R.id.d;
      android.view.View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.i;
      android.view.View i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.u;
      androidx.recyclerview.widget.RecyclerView u = ViewBindings.findChildViewById(rootView, id);
      if (u == null) {
        break missingId;
      }

      id = R.id.v;
      android.view.View v = ViewBindings.findChildViewById(rootView, id);
      if (v == null) {
        break missingId;
      }

      id = R.id.f;
      android.view.View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.x;
      android.view.View x = ViewBindings.findChildViewById(rootView, id);
      if (x == null) {
        break missingId;
      }

      id = R.id.n;
      android.view.View n = ViewBindings.findChildViewById(rootView, id);
      if (n == null) {
        break missingId;
      }

      id = R.id.A;
      android.widget.TextView A = ViewBindings.findChildViewById(rootView, id);
      if (A == null) {
        break missingId;
      }

      id = R.id.B;
      android.view.View B = ViewBindings.findChildViewById(rootView, id);
      if (B == null) {
        break missingId;
      }

      id = R.id.D;
      android.widget.TextView D = ViewBindings.findChildViewById(rootView, id);
      if (D == null) {
        break missingId;
      }

      id = R.id.E;
      com.pridatra.chatroom.view.id.ChatRoomIdView E = ViewBindings.findChildViewById(rootView, id);
      if (E == null) {
        break missingId;
      }

      id = R.id.H;
      android.view.View H = ViewBindings.findChildViewById(rootView, id);
      if (H == null) {
        break missingId;
      }

      id = R.id.I;
      android.view.View I = ViewBindings.findChildViewById(rootView, id);
      if (I == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a TouchCallbackConstrainLayout. Any other root
      // class throws ClassCastException here, after all child lookups have already passed.
      return new ChatroomDialogDetailBinding((com.hb.lib.base.widget.TouchCallbackConstrainLayout) rootView, s, q, e, r, k, c, t, h, m, o, j, y, w, d, i, u, v, f, x, n, A, B, D, E, H, I);
    }
    // Turns the stored numeric id into its resource name, so the message identifies the missing
    // view in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so a missing view surfaces as an unchecked failure and no
    // partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
