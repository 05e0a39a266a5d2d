/*
 * Describes a chat bubble skin: one dress icon for the right side, one for the left, and a nested
 * Decorate with two pictures and a type. Every field may be null.
 */
package com.pridatra.chatroom.api.bean;

public class ChatRoomChatSkinBean {
    private String rightDressIcon;
    private String leftDressIcon;
    private Decorate decorate;

    public String getRightDressIcon() {
        return rightDressIcon;
    }

    public void setRightDressIcon(String rightDressIcon) {
        this.rightDressIcon = rightDressIcon;
    }

    public String getLeftDressIcon() {
        return leftDressIcon;
    }

    public void setLeftDressIcon(String leftDressIcon) {
        this.leftDressIcon = leftDressIcon;
    }

    public Decorate getDecorate() {
        return decorate;
    }

    public void setDecorate(Decorate decorate) {
        this.decorate = decorate;
    }

    /**
     * Has getters only, and nothing in this file sets its fields.
     */
    public static class Decorate {
            private String sidesDecoratePic;
            private String decoratePic;
            private Integer decorateType;
    
            public String getSidesDecoratePic() {
                return sidesDecoratePic;
            }
    
            public String getDecoratePic() {
                return decoratePic;
            }
    
            /**
             * Boxed, so it is null when absent.
             */
            public Integer getDecorateType() {
                return decorateType;
            }
        }
}
