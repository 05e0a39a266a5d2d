/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress.entity;

import im.zego.zegoexpress.constants.ZegoStreamQualityLevel;

public class ZegoPlayStreamQuality {
    public double totalRecvBytes;
    public ZegoStreamQualityLevel level = ZegoStreamQualityLevel.UNKNOWN;
}
