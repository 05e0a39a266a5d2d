package com.hb.lib.base.event;

/**
 * The selected main tab was tapped again: its list scrolls to the top and refreshes. The type is
 * the tab's type (1 call, 3 messages, 4 mine, 5 forum, 6 party); callers read it by several names.
 */
public class EventScrollToTop {
    private final String type;
    /** The list also refreshes after scrolling up. */
    private final boolean needRefresh;

    public EventScrollToTop(String type) {
        this(type, false);
    }

    public EventScrollToTop(String type, boolean needRefresh) {
        this.type = type;
        this.needRefresh = needRefresh;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public boolean getNeedRefresh() {
        return needRefresh;
    }

    public String getTab() {
        return type;
    }

    public String getTabIndex() {
        return type;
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
