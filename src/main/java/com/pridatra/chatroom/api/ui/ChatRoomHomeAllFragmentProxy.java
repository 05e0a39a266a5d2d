package com.pridatra.chatroom.api.ui;

public interface ChatRoomHomeAllFragmentProxy {

    /**
     * visible is true when shown and false when hidden.
     */
    void onVisibilityChanged(boolean visible);
}
