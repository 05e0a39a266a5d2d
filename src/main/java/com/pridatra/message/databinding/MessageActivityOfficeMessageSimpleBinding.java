/*
 * Binds the compact official message layout to typed references to its FrameLayout root and seven
 * child views: an outside area, the content layout, a title, a close image, a refresh layout, a
 * RecyclerView and an empty-view container. The inflate overloads inflate the layout and hand the
 * root to bind, which looks the seven views up in that order. The first view not found ends the
 * bind with a NullPointerException naming its id, so the later views are not looked up and a
 * returned binding has no null field.
 */
package com.pridatra.message.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.hb.lib.base.view.XStaticRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pridatra.message.R;

public final class MessageActivityOfficeMessageSimpleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a plain View, since bind needs only its id.
   */
  @NonNull
  public final View outsideView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final XStaticRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The last view bind looks up, so it is checked only after the six before it were found.
   */
  @NonNull
  public final FrameLayout emptyViewContainer;

  /**
   * Private and called only from bind once every view is found.
   */
  private MessageActivityOfficeMessageSimpleBinding(@NonNull FrameLayout rootView, @NonNull View outsideView, @NonNull LinearLayout contentLayout, @NonNull TextView titleView, @NonNull ImageView closeView, @NonNull XStaticRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView, @NonNull FrameLayout emptyViewContainer) {
    this.rootView = rootView;
    this.outsideView = outsideView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.closeView = closeView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.emptyViewContainer = emptyViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageActivityOfficeMessageSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no parent layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageActivityOfficeMessageSimpleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout params here; attaching is done by hand below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.message_activity_office_message_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageActivityOfficeMessageSimpleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing id; for example, a layout
    // without closeView breaks with id at R.id.closeView, after the outside view, content layout
    // and title were found, and the refresh layout, list and empty container are never looked up.
    missingId: {
      id = R.id.outsideView;
      View outsideView = ViewBindings.findChildViewById(rootView, id);
      if (outsideView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      XStaticRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyViewContainer;
      FrameLayout emptyViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new MessageActivityOfficeMessageSimpleBinding((FrameLayout) rootView, outsideView, contentLayout, titleView, closeView, refreshLayout, recyclerView, emptyViewContainer);
    }
    // getResourceName gives the package:type/entry name of the id for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
