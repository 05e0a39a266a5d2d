/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress.constants;

public enum ZegoANSMode {
    SOFT, MEDIUM, AGGRESSIVE, AI, AI_BALANCED, AI_LOW_LATENCY, AI_AGGRESSIVE
}
