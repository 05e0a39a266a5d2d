/* Stand-in for the Agora RTC SDK (io.agora.rtc), see RtcEngine: where a custom video source hands its frames. */
package io.agora.rtc.mediaio;

import java.nio.ByteBuffer;

public interface IVideoFrameConsumer {
    void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp);
}
