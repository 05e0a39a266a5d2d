package hb.dynamic.utls;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/** File checks of the dynamic downloads. */
public final class NativeLibraryFileUtils {

    /** The file's MD5 in lower-case hex; "" when it can't be read. */
    public static String getFileMd5(@Nullable File file) {
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Whether the file exists and its MD5 is the one given (case ignored). */
    public static boolean checkMd5Valid(@Nullable File file, @Nullable String md5) {
        String fileMd5 = getFileMd5(file);
        return !fileMd5.isEmpty() && fileMd5.equalsIgnoreCase(md5);
    }
}
