/*
 * Event carrying an endpoint string, which is null until setEndpoint runs.
 */
package com.pridatra.chatroom.event;

public class EventRtcSwitch {
    private String endpoint;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }
}
