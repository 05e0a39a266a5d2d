package hb.utils;

/**
 * Click checks.
 */
public final class ViewUtils {

    private static final long FAST_CLICK_MILLIS = 500;
    private static long lastClickTime;

    private ViewUtils() {
    }

    /** True when called again within 500 ms of the last accepted call. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_MILLIS) return true;
        lastClickTime = now;
        return false;
    }
}
