package com.pridatra.message.base.event;

import hb.message.db.entity.HBMessageContentDO;

/** A message was added to a group chat of {@code type} ("tribeType", ...), at the bottom or not. */
public class MessageEventAddGroupChatContentEvent {
    private final String type;
    private final HBMessageContentDO messageContent;
    private final boolean bottom;

    public MessageEventAddGroupChatContentEvent(String type, HBMessageContentDO messageContent, boolean bottom) {
        this.type = type;
        this.messageContent = messageContent;
        this.bottom = bottom;
    }

    public String getType() {
        return type;
    }

    public HBMessageContentDO getMessageContent() {
        return messageContent;
    }

    public boolean isBottom() {
        return bottom;
    }
}
