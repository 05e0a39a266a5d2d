package hb.utils;

/**
 * App folders.
 */
public final class PathUtils {

    private PathUtils() {
    }

    /** The app's cache folder (external when there is one). */
    public static String getCachePath() {
        java.io.File dir = Utils.getApp().getExternalCacheDir();
        if (dir == null) dir = Utils.getApp().getCacheDir();
        return dir.getAbsolutePath();
    }
}
