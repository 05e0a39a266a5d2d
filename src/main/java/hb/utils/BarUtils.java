/*
 * Reads the status bar height from the system dimension resource. Changes a window's status bar
 * through window flags and decor-view system UI flags. Flags are ORed into the current visibility,
 * so flags already set are kept.
 */
package hb.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar: height, colour, transparency and light mode.
 */
public final class BarUtils {

    /**
     * Tag key marking that a view's top margin has already been raised. The negative int is used
     * directly as the key.
     */
    private static final int KEY_OFFSET = -123;

    private BarUtils() {
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform has no status_bar_height resource.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    public static int getBarHeight() {
        return getStatusBarHeight();
    }

    public static void transparentStatusBar(Activity activity) {
        transparentStatusBar(activity.getWindow());
    }

    public static void transparentStatusBar(Window window) {
        // Translucent status is cleared and system-bar backgrounds are enabled, because
        // setStatusBarColor has no effect without both.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Lets content lay out behind the status bar, which then shows through the transparent
        // colour.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int vis = window.getDecorView().getSystemUiVisibility();
        window.getDecorView().setSystemUiVisibility(option | vis);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarLightMode(Activity activity, boolean isLightMode) {
        setStatusBarLightMode(activity.getWindow(), isLightMode);
    }

    public static void setStatusBarLightMode(Window window, boolean isLightMode) {
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        if (isLightMode) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only the light-status bit leaves the other visibility flags as they were.
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(vis);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Adds the status bar height to the view's top margin, once. */
    public static void addMarginTopEqualStatusBarHeight(View view) {
        if (view == null) return;
        Object haveSet = view.getTag(KEY_OFFSET);
        // The tag makes repeat calls do nothing, so the margin grows once even if the view is
        // bound again.
        if (haveSet != null && (Boolean) haveSet) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view whose layout params have no margins is left unchanged and untagged, so a later
        // call can try again.
        if (!(lp instanceof ViewGroup.MarginLayoutParams)) return;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) lp;
        layoutParams.topMargin += getStatusBarHeight();
        view.setLayoutParams(layoutParams);
        view.setTag(KEY_OFFSET, true);
    }
}
