package com.veltavio.beauty.interf;

import android.opengl.GLSurfaceView;

import com.veltavio.beauty.agora.IAgoraVideoFrameConsumer;

/**
 * Implementations are also GLSurfaceView renderers, so the GL callbacks they receive arrive on the
 * GL thread, not the UI thread.
 */
public interface IBeautify4AgoraQuCall extends IBeautifyBase,GLSurfaceView.Renderer {

    /**
     * 设置视频帧消费者
     *
     * @param frameConsumer
     */
    void setVideoFrameConsumer(IAgoraVideoFrameConsumer frameConsumer);

    /**
     * 释放资源
     */
    void release();

    /**
     * 视频尺寸变化
     * @param width
     * @param height
     * @param needFlush
     */
    void onFrameSizeChanged(int width, int height, boolean needFlush);
}
