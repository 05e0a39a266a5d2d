package com.pridatra.message.event;

/** Puts a withdrawn group message back into the input: its text and its @ list (JSON). */
public class MessageRecallEditEvent {
    private final String content;
    private final String atJson;

    public MessageRecallEditEvent(String content, String atJson) {
        this.content = content == null ? "" : content;
        this.atJson = atJson;
    }

    public String getContent() {
        return content;
    }

    public String getAtJson() {
        return atJson;
    }
}
