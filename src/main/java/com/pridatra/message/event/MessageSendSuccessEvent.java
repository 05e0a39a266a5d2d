package com.pridatra.message.event;

import hb.message.db.entity.HBMessageContentDO;

/** A message was sent; {@code gameMessage} tells a game message from a tribe invite. */
public class MessageSendSuccessEvent {
    private HBMessageContentDO message;
    private boolean gameMessage;

    public HBMessageContentDO getMessage() {
        return message;
    }

    public void setMessage(HBMessageContentDO message) {
        this.message = message;
    }

    public boolean isGameMessage() {
        return gameMessage;
    }

    public void setGameMessage(boolean gameMessage) {
        this.gameMessage = gameMessage;
    }
}
