/*
 * Resolves a Window from a Window, a Dialog or an androidx DialogFragment, then makes its status
 * and navigation bars transparent so the content is laid out beneath them. The full-screen form
 * also stretches the window to match its parent before doing this. setupBars and applyImmersive
 * only call setTransparentBars. If no window can be resolved, every method returns without doing
 * anything.
 */
package hb.xstyle.xdialogfragment;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status and navigation bar settings of a dialog window. */
public class DialogBarUtils {

    private static Window windowOf(Object target) {
        if (target instanceof Window) return (Window) target;
        if (target instanceof Dialog) return ((Dialog) target).getWindow();
        // A fragment has no dialog before its dialog is created or after it is destroyed, so the
        // window is null then.
        if (target instanceof androidx.fragment.app.DialogFragment) {
            Dialog d = ((androidx.fragment.app.DialogFragment) target).getDialog();
            return d != null ? d.getWindow() : null;
        }
        return null;
    }

    /** Draws the window under a transparent status bar. */
    public static void transparentStatusBar(Object target) {
        Window window = windowOf(target);
        if (window == null) return;
        // setStatusBarColor has no effect while the translucent flag is set, and the colour is
        // drawn only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // The new flags are ORed onto the existing visibility, so bits set earlier are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Transparent status and navigation bars. */
    public static void setTransparentBars(Object target) {
        transparentStatusBar(target);
        // The window is resolved again because transparentStatusBar does not return it.
        Window window = windowOf(target);
        if (window != null) window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void setupBars(Object target) {
        setTransparentBars(target);
    }

    public static void applyImmersive(Object target) {
        setTransparentBars(target);
    }

    /** The window fills the screen with transparent bars. */
    public static void applyFullScreen(Object target) {
        Window window = windowOf(target);
        if (window == null) return;
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setTransparentBars(target);
    }
}
