package com.veltavio.beauty.agora;

import java.nio.ByteBuffer;

/** Takes the frames the beauty renderer produces and hands them to the RTC engine. */
public interface IAgoraVideoFrameConsumer {
    void pushTextureFrame(int textureId, int width, int height, double transform);

    void consumeByteBufferFrame(ByteBuffer data, int format, int width, int height, int rotation, long timestamp);
}
