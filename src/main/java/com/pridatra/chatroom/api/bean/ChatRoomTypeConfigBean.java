/*
 * Describes a party type option by name, picture, Integer type and a selected flag that starts
 * false.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomTypeConfigBean {
    private String name;
    private String partyTypePic;
    private boolean select;
    private Integer type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartyTypePic() {
        return partyTypePic;
    }

    public void setPartyTypePic(String partyTypePic) {
        this.partyTypePic = partyTypePic;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Returns the same select field as isSelect(), so setSelect changes what both report; neither
     * can be null because the field is primitive.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
