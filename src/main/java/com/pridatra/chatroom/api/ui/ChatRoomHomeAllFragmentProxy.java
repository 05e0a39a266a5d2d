package com.pridatra.chatroom.api.ui;

public interface ChatRoomHomeAllFragmentProxy {

    /**
     * visible is true when shown and false when hidden.
     */
    default void onVisibilityChanged(boolean visible) {
        setRefreshing(visible);
        setPullToRefreshEnabled(visible);
        setRefreshEnabled(visible);
        setRefresh(visible);
    }

    /** The hall's app bar is fully expanded (true) or scrolled: the pages allow pull-to-refresh only when expanded. */
    default void onAppBarExpandChanged(boolean expanded) {
        onVisibilityChanged(expanded);
    }

    default void setRefreshing(boolean enabled) {
    }

    default void setPullToRefreshEnabled(boolean enabled) {
    }

    default void setRefreshEnabled(boolean enabled) {
    }

    default void setRefresh(boolean enabled) {
    }
}
