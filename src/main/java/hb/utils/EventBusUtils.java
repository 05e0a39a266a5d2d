/*
 * Forwards posting, registering and unregistering straight to the static XEventBus.
 */
package hb.utils;

import hb.xstatic.tools.XEventBus;

/**
 * The app's event bus ({@link XEventBus}).
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    public static void post(Object event) {
        XEventBus.post(event);
    }

    public static void register(Object subscriber) {
        XEventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        XEventBus.unregister(subscriber);
    }
}
