/*
 * Describes one highlighted span: a key, a colour string, a redirect url, and the keyword and
 * content pair.
 */
package com.pridatra.chatroom.api.bean;

public class HighlightParam {
    private String key;
    private String color;
    private String redirectUrl;
    /** The placeholder in the text that content replaces, and the highlighted text itself. */
    private String keyword;
    private String content;

    /**
     * Keyword and content have getters only, so code can read them through this class but not set
     * them.
     */
    public String getKeyword() {
        return keyword;
    }

    public String getContent() {
        return content;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
