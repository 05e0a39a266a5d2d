/*
 * Event describing a jackpot animation: a pag url and a list of layer replacements, each naming a
 * layer, its type and the value to put in it.
 */
package com.pridatra.chatroom.api.event;

public class EventChatRoomJackpotAnim {
    private String pagUrl;
    /**
     * The list reference is stored and returned as given, and it is null when no replacements are
     * set.
     */
    private java.util.List<PagReplaceInfo> pagReplaceInfos;

    public String getPagUrl() {
        return pagUrl;
    }

    public void setPagUrl(String pagUrl) {
        this.pagUrl = pagUrl;
    }

    public java.util.List<PagReplaceInfo> getPagReplaceInfos() {
        return pagReplaceInfos;
    }

    public void setPagReplaceInfos(java.util.List<PagReplaceInfo> pagReplaceInfos) {
        this.pagReplaceInfos = pagReplaceInfos;
    }

    /**
     * PagReplaceInfo has getters only, so its four fields are set from outside these methods.
     */
    public static class PagReplaceInfo {
            private String layerType;
            private String layerName;
            private String value;
            /** The colour of an interText or timestamp value in the jackpot's message ("#RRGGBB"). */
            private String textColor;

            public String getTextColor() {
                return textColor;
            }
    
            public String getLayerType() {
                return layerType;
            }
    
            public String getLayerName() {
                return layerName;
            }
    
            public String getValue() {
                return value;
            }
        }
}
