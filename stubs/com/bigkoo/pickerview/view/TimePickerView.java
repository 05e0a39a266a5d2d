// Stand-in for com.bigkoo.pickerview (Android-PickerView), which no registry serves: a dialog
// holding the app's custom layout and a date picker (spinners) within the builder's range.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final View contentView;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(builder.context);
        datePicker.setCalendarViewShown(false);
        datePicker.setSpinnersShown(true);
        if (builder.startDate != null) datePicker.setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        if (builder.layoutRes != 0) {
            contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
            root.addView(contentView);
        } else {
            contentView = root;
        }
        // Only date spinners are shown, below the custom layout, whatever setType asks, while the
        // library also shows the time wheels that setType enables.
        root.addView(datePicker);
        if (builder.customListener != null) builder.customListener.customLayout(contentView);
        dialog = new Dialog(builder.context);
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** returnData: the picked date goes to the builder's listener. */
    public void returnData() {
        if (builder.listener == null) return;
        Calendar picked = Calendar.getInstance();
        picked.clear();
        // The time fields stay zero from clear(), while the library also returns those its type
        // enables.
        picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        builder.listener.onTimeSelect(picked.getTime(), contentView);
    }
}
