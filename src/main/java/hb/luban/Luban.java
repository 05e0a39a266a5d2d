/*
 * Compresses a list of image uris one at a time on a "luban" thread. Each uri is resolved to a
 * local file, which means a content uri is first copied into the cache. Each file is then checked
 * against the filter and the size floor, decoded at a power-of-two sample size and re-encoded. The
 * builder fields are read by the worker thread while it runs, so they should be set before
 * launch(). Each source gets exactly one onSuccess or onError, posted to the main looper in source
 * order.
 */
package hb.luban;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Image compression: each source is read, scaled down by powers of two until its sides fit
 * 1280 px, and written as JPEG (quality 80) into the cache dir under the rename listener's name.
 * Files smaller than ignoreBy KB, and sources the filter rejects, are handed back as they are
 * (content uris are copied to the cache first). Runs on a background thread; the listener is
 * told on the main thread, per source.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context context;
    private final List<Uri> sources = new ArrayList<>();
    /**
     * Compared in bytes as ignoreKb * 1024: with the default, a file of 102400 bytes or less is
     * returned untouched.
     */
    private int ignoreKb = 100;
    private OnRenameListener renameListener;
    private CompressionPredicate predicate;
    private OnNewCompressListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        // The application context is kept when there is one, so a launch running in the background
        // does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<Uri> uris) {
        if (uris != null) sources.addAll(uris);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setRenameListener(OnRenameListener l) {
        renameListener = l;
        return this;
    }

    public Luban filter(CompressionPredicate p) {
        predicate = p;
        return this;
    }

    public Luban setCompressListener(OnNewCompressListener l) {
        listener = l;
        return this;
    }

    public void launch() {
        // Posted before the thread starts, so onStart is queued on the main looper ahead of every
        // per-source callback.
        if (listener != null) main.post(listener::onStart);
        new Thread(() -> {
            for (Uri uri : sources) {
                String source = uri.toString();
                try {
                    File file = compress(uri);
                    if (listener != null) main.post(() -> listener.onSuccess(source, file));
                } catch (Throwable e) {
                    // Each source is caught on its own, so one failure (such as an unreadable uri)
                    // does not stop the sources after it.
                    if (listener != null) main.post(() -> listener.onError(source, e));
                }
            }
        }, "luban").start();
    }

    private File compress(Uri uri) throws Exception {
        // A file uri gives its path, and a uri with no scheme is taken as a plain path string; any
        // other scheme, such as content, gives null and is copied into the cache below.
        String path = ContentResolver.SCHEME_FILE.equals(uri.getScheme()) ? uri.getPath()
                : uri.getScheme() == null ? uri.toString() : null;
        File input = path != null ? new File(path) : copyToCache(uri);
        // The name is worked out before the skip check, so rename is called even for files that
        // are returned untouched.
        String name = renameListener != null ? renameListener.rename(input.getAbsolutePath())
                : "CMP_" + System.currentTimeMillis() + ".jpg";
        if ((predicate != null && !predicate.apply(input.getAbsolutePath())) || input.length() <= ignoreKb * 1024L) {
            return input;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(input.getAbsolutePath(), bounds);
        int sample = 1;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(input.getAbsolutePath(), options);
        // A file that cannot be decoded as an image is returned as it is, not reported as an
        // error.
        if (bitmap == null) return input;
        // Written into the cache dir under the chosen name, so an existing file with that name is
        // overwritten.
        File out = new File(context.getCacheDir(), name);
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
        } finally {
            // Recycled in finally, so the bitmap's memory is released even when the write throws.
            bitmap.recycle();
        }
        return out;
    }

    private File copyToCache(Uri uri) throws Exception {
        // The name uses nanoTime so that copies made one after another get different files.
        File out = new File(context.getCacheDir(), "luban_src_" + System.nanoTime());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null; this turns that into an exception, which launch
            // reports through onError.
            if (in == null) throw new IllegalArgumentException("cannot read " + uri);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
        }
        return out;
    }
}
