package com.pridatra.message.event;

import hb.message.db.entity.HBMessageContentDO;

/** A group message was withdrawn: {@code message} is the withdraw tip, {@code msgId} the withdrawn one. */
public class MessageRecallBeanEvent {
    private final HBMessageContentDO message;
    private final String msgId;

    public MessageRecallBeanEvent(HBMessageContentDO message, String msgId) {
        this.message = message;
        this.msgId = msgId;
    }

    public HBMessageContentDO getMessage() {
        return message;
    }

    public String getMsgId() {
        return msgId;
    }
}
