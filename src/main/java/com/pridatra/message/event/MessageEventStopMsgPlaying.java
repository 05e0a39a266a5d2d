package com.pridatra.message.event;

/** Stops the voice messages that play; {@code fromMiniPlayer} tells the mini player posted it. */
public class MessageEventStopMsgPlaying {
    private final boolean fromMiniPlayer;

    public MessageEventStopMsgPlaying(boolean fromMiniPlayer) {
        this.fromMiniPlayer = fromMiniPlayer;
    }

    public boolean isFromMiniPlayer() {
        return fromMiniPlayer;
    }
}
