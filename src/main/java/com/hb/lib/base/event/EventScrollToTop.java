package com.hb.lib.base.event;

/**
 * The selected main tab was tapped again: its list scrolls to the top and refreshes. The type is
 * the tab's type (1 call, 3 messages, 4 mine, 5 forum, 6 party); callers read it by several names.
 */
public class EventScrollToTop {
    private final String type;

    public EventScrollToTop(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getTabType() {
        return type;
    }

    public String getTabId() {
        return type;
    }

    public String getTag() {
        return type;
    }
}
