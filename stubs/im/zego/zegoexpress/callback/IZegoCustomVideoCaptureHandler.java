/* Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry serves: only the members the app calls; no media. */
package im.zego.zegoexpress.callback;

import im.zego.zegoexpress.constants.ZegoPublishChannel;

public abstract class IZegoCustomVideoCaptureHandler {
    public void onStart(ZegoPublishChannel channel) {
    }

    public void onStop(ZegoPublishChannel channel) {
    }
}
