package com.pridatra.call.api.event;

/**
 * A sticker (face effect) was picked in the sticker list: its effect id (empty = none), and
 * whether the list should redraw. The first screen that applies it marks it handled.
 */
public class SetEffectStickerEvent {
    private final String effectId;
    private final boolean refresh;
    private boolean handled;  // no screen marks one yet

    public SetEffectStickerEvent(String effectId, boolean refresh) {
        this.effectId = effectId;
        this.refresh = refresh;
    }

    public String getEffectId() {
        return effectId;
    }

    /** The same id, as the call screen reads it. */
    public String getStickerId() {
        return effectId;
    }

    public boolean needRefresh() {
        return refresh;
    }

    public boolean isHandled() {
        return handled;
    }
}
