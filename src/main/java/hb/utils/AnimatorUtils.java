package hb.utils;

import android.view.View;

/**
 * View animations.
 */
public final class AnimatorUtils {

    private AnimatorUtils() {
    }

    /** Stops the view's running animations. */
    public static void stopAnimation(View view) {
        if (view == null) return;
        view.animate().cancel();
        view.clearAnimation();
    }
}
