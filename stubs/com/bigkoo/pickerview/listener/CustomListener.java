// Stand-in for com.bigkoo.pickerview (Android-PickerView), which no registry serves: called with
// the inflated custom layout so the app can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
