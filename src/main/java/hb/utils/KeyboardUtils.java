/*
 * Shows and hides the soft keyboard through the Application's InputMethodManager. Whether the
 * keyboard is open is inferred from how much of the window the decor view does not show. A
 * global-layout listener compares that height on each layout pass and reports changes.
 * fixSoftInputLeaks reads private InputMethodManager fields by reflection.
 */
package hb.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * The soft keyboard.
 */
public final class KeyboardUtils {

    /**
     * Receives the new keyboard height in pixels, or 0 when the keyboard closes.
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    /**
     * Tag key under which the layout listener is stored on the content view.
     */
    private static final int TAG_ON_GLOBAL_LAYOUT = -8;

    private KeyboardUtils() {
    }

    private static InputMethodManager imm() {
        return (InputMethodManager) Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view) {
        if (view == null) return;
        // A view must be focusable in touch mode to take focus from code, and the keyboard opens
        // only for a focused view.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = imm();
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(View view) {
        if (view == null) return;
        InputMethodManager imm = imm();
        // Hiding works from the window token, so any view attached to the window will do.
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, since it carries the same window
        // token.
        if (view == null) view = activity.getWindow().getDecorView();
        hideSoftInput(view);
    }

    /** Keyboard height: the part of the window the decor view does not show, less the nav bar. */
    private static int getDecorViewInvisibleHeight(Window window) {
        View decorView = window.getDecorView();
        Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // Distance between the decor view's bottom and the visible frame's bottom.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        int navBar = navBarHeight();
        // Gaps up to the nav bar plus status bar height are taken as system bars, not a keyboard.
        // With a 48 px nav bar and a 24 px status bar, a 60 px gap gives 0 and an 800 px gap gives
        // 800.
        return delta <= navBar + BarUtils.getStatusBarHeight() ? 0 : delta;
    }

    private static int navBarHeight() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the platform has no navigation_bar_height resource.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isSoftInputVisible(Activity activity) {
        return activity != null && getDecorViewInvisibleHeight(activity.getWindow()) > 0;
    }

    public static boolean isSoftInputVisible(View view) {
        Activity activity = view == null ? null : ActivityUtils.getActivityByContext(view.getContext());
        return isSoftInputVisible(activity);
    }

    public static void registerSoftInputChangedListener(Window window, OnSoftInputChangedListener listener) {
        if (window == null || listener == null) return;
        final View contentView = window.getDecorView().findViewById(android.R.id.content);
        // A one-element array lets the lambda update the last height. It is seeded with the
        // current height, so a layout pass reports only a real change.
        final int[] last = {getDecorViewInvisibleHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener l = () -> {
            int height = getDecorViewInvisibleHeight(window);
            // Reports changes only, not every layout pass.
            if (last[0] != height) {
                listener.onSoftInputChanged(height);
                last[0] = height;
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(l);
        // Stored on the view under the tag. Registering twice adds two listeners, while the tag
        // keeps only the last.
        contentView.setTag(TAG_ON_GLOBAL_LAYOUT, l);
    }

    /** Clears the InputMethodManager's references to views of this window, so they can be freed. */
    public static void fixSoftInputLeaks(Window window) {
        InputMethodManager imm = imm();
        if (imm == null || window == null) return;
        // Tries the field names one by one. A field that does not exist on this Android release
        // throws, and the catch skips it.
        for (String name : new String[]{"mLastSrvView", "mServedView", "mNextServedView", "mCurRootView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object obj = field.get(imm);
                if (!(obj instanceof View)) continue;
                // Cleared only when the held view belongs to this window, so views of other
                // windows keep their references.
                if (((View) obj).getRootView() == window.getDecorView().getRootView()) field.set(imm, null);
            } catch (Throwable ignored) {
            }
        }
    }
}
