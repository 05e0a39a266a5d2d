/*
 * Reports screen sizes in pixels and whether the keyguard is locked. The real size comes from the
 * default display, falling back to the system display metrics, while the app sizes come from the
 * app's own resources.
 */
package hb.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * Screen sizes and lock state.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * getRealSize gives the full display including system bars; the fallback's system metrics may
     * leave some of them out.
     */
    private static Point realSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm == null) {
            point.x = Resources.getSystem().getDisplayMetrics().widthPixels;
            point.y = Resources.getSystem().getDisplayMetrics().heightPixels;
        } else {
            wm.getDefaultDisplay().getRealSize(point);
        }
        return point;
    }

    public static int getScreenWidth() {
        return realSize().x;
    }

    public static int getScreenHeight() {
        return realSize().y;
    }

    /** The height of the screen the context shows on. */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return getScreenHeight();
        Point point = new Point();
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    /**
     * The app's resource metrics, which can be smaller than getScreenWidth when system decorations
     * are excluded.
     */
    public static int getAppScreenWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getAppScreenHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * False when no KeyguardManager is available.
     */
    public static boolean isScreenLocked() {
        KeyguardManager km = (KeyguardManager) Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }

    public static boolean isScreenLock() {
        return isScreenLocked();
    }
}
