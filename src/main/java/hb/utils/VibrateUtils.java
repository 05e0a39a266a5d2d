package hb.utils;

import android.content.Context;
import android.os.Vibrator;

/**
 * The vibrator.
 */
public final class VibrateUtils {

    private VibrateUtils() {
    }

    private static Vibrator vibrator() {
        return (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public static void vibrate(long millis) {
        Vibrator v = vibrator();
        if (v != null) v.vibrate(millis);
    }

    public static void cancel() {
        Vibrator v = vibrator();
        if (v != null) v.cancel();
    }
}
