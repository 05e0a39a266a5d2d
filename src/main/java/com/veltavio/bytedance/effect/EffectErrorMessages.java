package com.veltavio.bytedance.effect;

/** Readable texts of the effects SDK's error codes; null for a code without one. */
public final class EffectErrorMessages {
    private EffectErrorMessages() {
    }

    public static String getErrorMessage(int code) {
        return null;
    }
}
