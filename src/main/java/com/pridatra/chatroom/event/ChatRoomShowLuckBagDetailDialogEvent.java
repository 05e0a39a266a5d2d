/*
 * Carries a record id and an int source code, set together by the two-argument constructor or one
 * at a time through the setters.
 */
package com.pridatra.chatroom.event;

public class ChatRoomShowLuckBagDetailDialogEvent {
    private long recordId;
    /**
     * No range is checked; any int is stored as given, and it reads 0 by default.
     */
    private int source;

    public ChatRoomShowLuckBagDetailDialogEvent() {
    }

    public ChatRoomShowLuckBagDetailDialogEvent(long recordId, int source) {
        this.recordId = recordId;
        this.source = source;
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
