/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress.constants;

public enum ZegoVideoBufferType {
    UNKNOWN, RAW_DATA, ENCODED_DATA, GL_TEXTURE_2D, SURFACE_TEXTURE, GL_TEXTURE_EXTERNAL_OES
}
