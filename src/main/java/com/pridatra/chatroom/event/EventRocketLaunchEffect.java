/*
 * Wraps one EventRocketLaunchBean by reference; the empty constructor leaves it null, so getBean
 * may return null.
 */
package com.pridatra.chatroom.event;

public class EventRocketLaunchEffect {
    private EventRocketLaunchBean bean;

    public EventRocketLaunchEffect() {
    }

    public EventRocketLaunchEffect(EventRocketLaunchBean bean) {
        this.bean = bean;
    }

    public EventRocketLaunchBean getBean() {
        return bean;
    }

    public void setBean(EventRocketLaunchBean bean) {
        this.bean = bean;
    }
}
