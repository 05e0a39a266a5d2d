/*
 * Bundles four effect id strings, a left and a right RelationUser with a cp name, and a content
 * text together with highlight parameters and a highlight text. Nothing here links these fields to
 * each other: each getter returns the stored reference, so a field is null until it is set.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomNewComeBean {
    /**
     * The four effect ids in this bean, including enterFloatingEffectsId, are kept as unchecked
     * Strings, so null and an empty string are both possible values.
     */
    private String relationshipArEnterPartyEffectId;
    private String relationshipEnterPartyEffectId;
    private String partyRelationshipEffectId;
    private RelationUser rightUser;
    private RelationUser leftUser;
    private String cpName;
    private String enterFloatingEffectsId;
    private String content;
    /**
     * The list is stored and returned as the same reference without a copy, so changing a list
     * passed in or received here also changes this bean. It is null until set.
     */
    private java.util.List<HighlightParam> highlightParam;
    private String highlightContent;

    public java.util.List<HighlightParam> getHighlightParam() {
        return highlightParam;
    }

    public void setHighlightParam(java.util.List<HighlightParam> highlightParam) {
        this.highlightParam = highlightParam;
    }

    public String getHighlightContent() {
        return highlightContent;
    }

    public void setHighlightContent(String highlightContent) {
        this.highlightContent = highlightContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnterFloatingEffectsId() {
        return enterFloatingEffectsId;
    }

    public void setEnterFloatingEffectsId(String enterFloatingEffectsId) {
        this.enterFloatingEffectsId = enterFloatingEffectsId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public RelationUser getLeftUser() {
        return leftUser;
    }

    public void setLeftUser(RelationUser leftUser) {
        this.leftUser = leftUser;
    }

    public RelationUser getRightUser() {
        return rightUser;
    }

    public void setRightUser(RelationUser rightUser) {
        this.rightUser = rightUser;
    }

    public String getPartyRelationshipEffectId() {
        return partyRelationshipEffectId;
    }

    public void setPartyRelationshipEffectId(String partyRelationshipEffectId) {
        this.partyRelationshipEffectId = partyRelationshipEffectId;
    }

    public String getRelationshipEnterPartyEffectId() {
        return relationshipEnterPartyEffectId;
    }

    public void setRelationshipEnterPartyEffectId(String relationshipEnterPartyEffectId) {
        this.relationshipEnterPartyEffectId = relationshipEnterPartyEffectId;
    }

    public String getRelationshipArEnterPartyEffectId() {
        return relationshipArEnterPartyEffectId;
    }

    public void setRelationshipArEnterPartyEffectId(String relationshipArEnterPartyEffectId) {
        this.relationshipArEnterPartyEffectId = relationshipArEnterPartyEffectId;
    }
}
