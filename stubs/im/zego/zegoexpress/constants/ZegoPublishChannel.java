/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN, AUX
}
