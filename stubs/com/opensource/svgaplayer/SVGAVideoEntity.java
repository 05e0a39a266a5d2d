/*
 * Stand-in for the SVGA player library (com.opensource.svgaplayer), which no registry serves:
 * an SVGA animation as read from its file; the stand-in keeps the file's bytes and does not
 * decode its frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    public SVGAVideoEntity(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
