/*
 * Loads, draws, scales, rotates and saves bitmaps. A null, zero-sized or recycled source makes
 * scale and rotate return null and save return false. The recycle flags let a caller free the
 * source once a new bitmap exists.
 */
package hb.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Bitmaps: from files and views, scaled, rotated and saved.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Treats null, zero-sized and recycled bitmaps alike, so none of them reaches the Bitmap
     * factory methods.
     */
    private static boolean isEmpty(Bitmap b) {
        return b == null || b.getWidth() == 0 || b.getHeight() == 0 || b.isRecycled();
    }

    /** The file's bitmap, sampled down so it is not much larger than maxWidth x maxHeight. */
    public static Bitmap getBitmap(String filePath, int maxWidth, int maxHeight) {
        if (filePath == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        int h = options.outHeight;
        int w = options.outWidth;
        // Doubles the sample while halving both sides still stays at or above the limits. For
        // 4000x3000 with max 1000x1000, one halving gives 2000x1500, the next would give 750 <
        // 1000, so the sample is 2. A non-positive max keeps the sample at 1.
        while (maxWidth > 0 && maxHeight > 0 && (h / 2 >= maxHeight && w / 2 >= maxWidth)) {
            h /= 2;
            w /= 2;
            sample *= 2;
        }
        options.inSampleSize = sample;
        // The second pass decodes the pixels with the chosen sample and returns null when the file
        // cannot be decoded.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap view2Bitmap(View view) {
        // A view that has not been laid out has zero size and gives null.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (view.getBackground() != null) view.getBackground().draw(canvas);
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight) {
        return scale(src, newWidth, newHeight, false);
    }

    public static Bitmap scale(Bitmap src, int newWidth, int newHeight, boolean recycle) {
        if (isEmpty(src)) return null;
        Bitmap ret = Bitmap.createScaledBitmap(src, newWidth, newHeight, true);
        // The source is freed only if a different bitmap came back, because createScaledBitmap may
        // return the source itself.
        if (recycle && ret != src) src.recycle();
        return ret;
    }

    public static Bitmap resize(Bitmap src, int newWidth, int newHeight) {
        return scale(src, newWidth, newHeight);
    }

    public static Bitmap rotate(Bitmap src, int degrees, float px, float py, boolean recycle) {
        if (isEmpty(src)) return null;
        // Zero degrees returns the source itself, even when recycle is true, so it stays usable.
        if (degrees == 0) return src;
        Matrix matrix = new Matrix();
        // px and py give the pivot in source pixels, and the filter argument true smooths the
        // rotated pixels.
        matrix.setRotate(degrees, px, py);
        Bitmap ret = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        if (recycle && ret != src) src.recycle();
        return ret;
    }

    /** Writes the bitmap to the file (made with its folders); true when written. */
    public static boolean save(Bitmap src, File file, Bitmap.CompressFormat format, boolean recycle) {
        if (isEmpty(src) || file == null) return false;
        File parent = file.getParentFile();
        // Fails when missing parent folders cannot be made.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        boolean ok;
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
            // Compresses at quality 100; PNG ignores the quality value.
            ok = src.compress(format, 100, os);
        } catch (IOException e) {
            ok = false;
        }
        // The source is recycled even when writing failed.
        if (recycle && !src.isRecycled()) src.recycle();
        return ok;
    }
}
