/*
 * Places toasts at the bottom centre, raised by a fixed distance converted from dp.
 */
package hb.xtoast;

import android.content.res.Resources;
import android.view.Gravity;

/**
 * The app's toast style: centred near the bottom.
 */
public class TaquToastStyle implements IToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // The result is 64 dp in pixels, truncated; at density 2.75 that is 176 px.
        return (int) (64 * Resources.getSystem().getDisplayMetrics().density);
    }
}
