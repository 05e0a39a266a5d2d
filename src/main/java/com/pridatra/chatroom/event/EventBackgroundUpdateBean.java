/*
 * Describes a background update by image URL, background uuid and effects id, plus an optional
 * flow value.
 */
package com.pridatra.chatroom.event;

public class EventBackgroundUpdateBean {
    private String imageUrl;
    private String backgroundUuid;
    private String effectsId;
    /**
     * A boxed Long, so a caller must handle null before unboxing or a NullPointerException
     * follows.
     */
    private Long flowValue;

    public EventBackgroundUpdateBean() {
    }

    /**
     * Sets only the three strings; flowValue stays null here and can be filled only through
     * setFlowValue.
     */
    public EventBackgroundUpdateBean(String imageUrl, String backgroundUuid, String effectsId) {
        this.imageUrl = imageUrl;
        this.backgroundUuid = backgroundUuid;
        this.effectsId = effectsId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getBackgroundUuid() {
        return backgroundUuid;
    }

    public void setBackgroundUuid(String backgroundUuid) {
        this.backgroundUuid = backgroundUuid;
    }

    public String getEffectsId() {
        return effectsId;
    }

    public void setEffectsId(String effectsId) {
        this.effectsId = effectsId;
    }

    public Long getFlowValue() {
        return flowValue;
    }

    public void setFlowValue(Long flowValue) {
        this.flowValue = flowValue;
    }
}
