// Stand-in for com.contrarywind.view.WheelView (Android-PickerView wheel), which no registry serves:
// only an inflatable view; the layouts that name it show no wheel.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class WheelView extends View {
    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
