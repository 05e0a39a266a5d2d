package com.pridatra.message.event;

/** An @name in a group message was tapped; {@code uuid} is the user ("isAll" for everyone). */
public class MessageEventClickAtMsgKeyWord {
    private final String uuid;

    public MessageEventClickAtMsgKeyWord(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
