/*
 * Binds a date-and-time picker layout under a LinearLayout root. It exposes six WheelViews for
 * year, month, day, hour, minute and second, plus cancel and submit buttons, a title and an inner
 * container. bind fetches each required view in a fixed order and throws naming the first id it
 * cannot find. inflate and inflateAttach inflate the layout detached, optionally add it to a
 * parent, then bind the inflated root.
 */
package com.hb.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.hb.base.R;
import com.hb.lib.widget.DynamicButton;
import com.hb.lib.widget.DynamicTextView;

public final class PickerviewCustomTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final DynamicButton cancelButton;

  @NonNull
  public final DynamicButton submitButton;

  @NonNull
  public final WheelView dayWheel;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minuteWheel;

  @NonNull
  public final WheelView monthWheel;

  @NonNull
  public final WheelView secondWheel;

  @NonNull
  public final LinearLayout timePicker;

  @NonNull
  public final DynamicTextView title;

  @NonNull
  public final WheelView yearWheel;

  /**
   * Parameter names differ from the fields they fill: min goes to minuteWheel, timepicker to
   * timePicker, tvTitle to title, and each unit wheel to its matching Wheel field. Arguments are
   * matched by position only, so keep this order when constructing directly.
   */
  public PickerviewCustomTimeBinding(@NonNull final LinearLayout rootView,
      @NonNull final DynamicButton btnCancel, @NonNull final DynamicButton btnSubmit,
      @NonNull final WheelView day, @NonNull final WheelView hour,
      @NonNull final WheelView min, @NonNull final WheelView month,
      @NonNull final WheelView second, @NonNull final LinearLayout timepicker,
      @NonNull final DynamicTextView tvTitle, @NonNull final WheelView year) {
    this.rootView = rootView;
    this.cancelButton = btnCancel;
    this.submitButton = btnSubmit;
    this.dayWheel = day;
    this.hourWheel = hour;
    this.minuteWheel = min;
    this.monthWheel = month;
    this.secondWheel = second;
    this.timePicker = timepicker;
    this.title = tvTitle;
    this.yearWheel = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewCustomTimeBinding bind(@NonNull final View rootView) {
    int id;
    // Each lookup reassigns id before searching, so when any view is missing the break leaves id
    // on that view. The shared error path below reports it. Views later in the order are not
    // checked once one is missing.
    missingId: {
      id = R.id.r;
      DynamicButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.y;
      DynamicButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.V;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.t0;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.X1;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.Z1;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.J2;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.S2;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      // The title id is the same one the gift dialog binding uses; the search is limited to views
      // under rootView, so the other layout does not interfere.
      id = R.id.R3;
      DynamicTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.m4;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout only after every child has been found; any other root
      // type throws ClassCastException here.
      return new PickerviewCustomTimeBinding((LinearLayout) rootView, btnCancel, btnSubmit, day,
          hour, min, month, second, timepicker, tvTitle, year);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PickerviewCustomTimeBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflateAttach(inflater, null, false);
  }

  @NonNull
  public static PickerviewCustomTimeBinding inflateAttach(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root, which is what bind
    // expects. Passing true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.A0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
