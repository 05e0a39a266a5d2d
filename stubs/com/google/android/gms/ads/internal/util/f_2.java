// Stand-in for the Google Mobile Ads SDK's window helper (not served): the one call the room guide
// dialogs make, which lets the window draw into the display cutout.
package com.google.android.gms.ads.internal.util;

import android.os.Build;
import android.view.WindowManager;

public final class f_2 {
    private f_2() {
    }

    /** Sets the window's layoutInDisplayCutoutMode (API 28+). */
    public static void a(WindowManager.LayoutParams attributes, int mode) {
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = mode;
        }
    }
}
