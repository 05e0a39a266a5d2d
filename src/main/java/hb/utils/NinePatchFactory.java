/*
 * Builds a NinePatchDrawable from a plain bitmap by writing the binary chunk the framework
 * expects: a 32-byte header, then each x range and each y range as start/end int pairs, then one
 * colour slot per region. The drawable gets an empty Rect, so its padding is zero.
 */
package hb.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Nine-patch drawables from plain bitmaps: the given x and y ranges stretch, the rest keeps its
 * size.
 */
public final class NinePatchFactory {

    /**
     * Written into every region's colour slot, so no region is drawn as a single solid colour.
     */
    private static final int NO_COLOR = 0x00000001;

    /** A stretchable band of pixels [start, end). */
    public static class Range {
        private int start;
        private int end;

        public int getStart() {
            return start;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public int getEnd() {
            return end;
        }

        public void setEnd(int end) {
            this.end = end;
        }
    }

    private NinePatchFactory() {
    }

    public static NinePatchDrawable createNinePatchDrawable(Resources res, Bitmap bitmap, List<Range> xDivs, List<Range> yDivs, String srcName) {
        byte[] chunk = chunk(xDivs, yDivs);
        return new NinePatchDrawable(res, bitmap, chunk, new Rect(), srcName);
    }

    /** The serialized Res_png_9patch chunk the framework reads. */
    private static byte[] chunk(List<Range> xDivs, List<Range> yDivs) {
        // Each range cuts two lines, so n ranges make 2n+1 bands on an axis; one x range and one y
        // range give 3*3 = 9 regions.
        int colors = (xDivs.size() * 2 + 1) * (yDivs.size() * 2 + 1);
        // Header plus one int for each div bound and each colour; for the 1x1 example that is 32 +
        // 4*(2+2+9) = 84 bytes. Native order matches the way the framework reads the chunk in
        // memory.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() * 2 + yDivs.size() * 2 + colors)).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        // The count is of ints, not ranges: two per range.
        buffer.put((byte) (xDivs.size() * 2));
        buffer.put((byte) (yDivs.size() * 2));
        // Stored in a single byte, like the two div counts above.
        buffer.put((byte) colors);
        // This and the six zero ints after it bring the header to 32 bytes (4 count bytes + 28).
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        for (Range r : xDivs) {
            buffer.putInt(r.start);
            buffer.putInt(r.end);
        }
        for (Range r : yDivs) {
            buffer.putInt(r.start);
            buffer.putInt(r.end);
        }
        for (int i = 0; i < colors; i++) buffer.putInt(NO_COLOR);
        return buffer.array();
    }
}
