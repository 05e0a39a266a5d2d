/*
 * Event about a reservation for a uuid: whether it is reserved, plus a nested summary holding an
 * avatar list and a join count.
 */
package com.pridatra.chatroom.api.event;

public class ChatRoomThemeReservationEvent {
    private String uuid;
    /**
     * Reserved is a boxed Boolean, so it has three states: true, false, and null when absent.
     */
    private Boolean reserved;
    private Reservation reservation;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getReserved() {
        return reserved;
    }

    public void setReserved(Boolean reserved) {
        this.reserved = reserved;
    }

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(Reservation reservation) {
        this.reservation = reservation;
    }

    /**
     * Reservation has getters only, with no setters or constructors, so its fields are filled
     * other than through this class's methods.
     */
    public static class Reservation {
            private java.util.List<String> avatarList;
            private Integer joinNum;
    
            public java.util.List<String> getAvatarList() {
                return avatarList;
            }
    
            public Integer getJoinNum() {
                return joinNum;
            }
        }
}
