package hb.common.xstatic;

import hb.xstatic.tools.XEventBus;

/** The app's event bus: subscribers' onEvent* methods, main-thread ones on the main thread. */
public class EventBusImpl extends XEventBus.DefaultEventBus {
}
