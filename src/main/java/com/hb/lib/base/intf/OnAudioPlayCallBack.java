package com.hb.lib.base.intf;

/** What an audio player reports while it plays; each listener takes the calls it needs. */
public interface OnAudioPlayCallBack {
    default void onPrepared() {
    }

    default void onPlayStart() {
    }

    default void onProgress(long position, long duration) {
    }

    default void onCompletion() {
    }

    default void onPlayEnd() {
    }

    default void onError() {
    }

    default void onPlayError() {
    }
}
