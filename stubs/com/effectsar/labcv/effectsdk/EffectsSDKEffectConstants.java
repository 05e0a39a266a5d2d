/* Stand-in for the ByteDance effects SDK (com.effectsar.labcv), which no registry serves: only the members the app calls. */
package com.effectsar.labcv.effectsdk;

public final class EffectsSDKEffectConstants {
    private EffectsSDKEffectConstants() {
    }

    public enum PixlFormat {
        RGBA8888, BGRA8888, BGR888, RGB888, YUV420P, NV12, NV21
    }

    public enum Rotation {
        CLOCKWISE_ROTATE_0, CLOCKWISE_ROTATE_90, CLOCKWISE_ROTATE_180, CLOCKWISE_ROTATE_270
    }
}
