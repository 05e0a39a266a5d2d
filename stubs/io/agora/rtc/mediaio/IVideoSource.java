/* Stand-in for the Agora RTC SDK (io.agora.rtc), see RtcEngine: a custom video source (the call's beauty camera). */
package io.agora.rtc.mediaio;

public interface IVideoSource {
    boolean onInitialize(IVideoFrameConsumer consumer);

    boolean onStart();

    void onStop();

    void onDispose();

    int getBufferType();

    int getCaptureType();

    int getContentHint();
}
