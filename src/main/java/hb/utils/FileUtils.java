/*
 * Checks and deletes files by path or File. A directory is deleted depth first.
 */
package hb.utils;

import java.io.File;

/**
 * Files: existence and deletion.
 */
public final class FileUtils {

    private FileUtils() {
    }

    public static boolean isFileExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean delete(File file) {
        if (file == null) return false;
        if (file.isDirectory()) return deleteDir(file);
        // A file that is already gone counts as deleted, so delete returns true for a missing
        // path.
        return !file.exists() || file.delete();
    }

    public static boolean delete(String path) {
        return path != null && delete(new File(path));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        // A missing directory counts as success, the same as delete() does for files.
        if (!dir.exists()) return true;
        // listFiles is null when the directory cannot be listed; then only the directory itself is
        // tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Stops at the first child that cannot be removed and returns false, leaving the
                // remaining children and the directory in place.
                if (f.isDirectory() ? !deleteDir(f) : !f.delete()) return false;
            }
        }
        return dir.delete();
    }

    public static boolean deleteDir(String path) {
        return path != null && deleteDir(new File(path));
    }
}
