/*
 * Carries the end of a dragon challenge: its status, its id and whether the current user took
 * part. All fields are primitives, so the no-argument constructor leaves status and id at 0 and
 * includeMe false.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomDragonEndEvent {
    private int status;
    private long challengeUuid;
    private boolean includeMe;

    public ChatRoomDragonEndEvent() {
    }

    public ChatRoomDragonEndEvent(int status, long challengeUuid, boolean includeMe) {
        this.status = status;
        this.challengeUuid = challengeUuid;
        this.includeMe = includeMe;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getChallengeUuid() {
        return challengeUuid;
    }

    public void setChallengeUuid(long challengeUuid) {
        this.challengeUuid = challengeUuid;
    }

    /**
     * The bean-style reader of includeMe; getIncludeMe below returns the same field.
     */
    public boolean isIncludeMe() {
        return includeMe;
    }

    /** The same as isIncludeMe (the dragon panel reads it as includeMe). */
    public boolean getIncludeMe() {
        return includeMe;
    }

    public void setIncludeMe(boolean includeMe) {
        this.includeMe = includeMe;
    }
}
