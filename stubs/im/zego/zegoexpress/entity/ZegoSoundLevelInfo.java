/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress.entity;

public class ZegoSoundLevelInfo {
    public float soundLevel;
    public int vad;
}
