package com.pridatra.message.base.event;

import hb.message.db.entity.HBMessageContentDO;

/** A group message changed (read, sent, edited); the list updates it. */
public class GroupChatMessageChangeEvent {
    private final HBMessageContentDO message;

    public GroupChatMessageChangeEvent(HBMessageContentDO message) {
        this.message = message;
    }

    public HBMessageContentDO getMessage() {
        return message;
    }
}
