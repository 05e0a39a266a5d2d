/*
 * Holds two long identifiers, a party id and a challenge uuid, with the same shape as
 * ChatRoomShowDragonResultEvent but as a separate type.
 */
package com.pridatra.chatroom.event;

public class ChatRoomShowDragonPublicityResultEvent {
    /**
     * Primitive longs, so both read 0 rather than null when the no-argument constructor is used.
     */
    private long partyId;
    private long challengeUuid;

    public ChatRoomShowDragonPublicityResultEvent() {
    }

    public ChatRoomShowDragonPublicityResultEvent(long partyId, long challengeUuid) {
        this.partyId = partyId;
        this.challengeUuid = challengeUuid;
    }

    public long getPartyId() {
        return partyId;
    }

    public void setPartyId(long partyId) {
        this.partyId = partyId;
    }

    public long getChallengeUuid() {
        return challengeUuid;
    }

    public void setChallengeUuid(long challengeUuid) {
        this.challengeUuid = challengeUuid;
    }
}
