/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves:
 * the parser reads an SVGA stream into an SVGAVideoEntity (bytes kept, frames not decoded) and
 * calls back on the calling thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
    }

    public void decodeFromInputStream(InputStream input, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) > 0) out.write(buf, 0, n);
            if (callback != null) callback.onComplete(new SVGAVideoEntity(out.toByteArray()));
        } catch (IOException e) {
            if (callback != null) callback.onError();
        } finally {
            if (closeInputStream) {
                try {
                    input.close();
                } catch (IOException ignore) {
                }
            }
        }
    }
}
