/*
 * Extends MessageChatPayBean with three texts and two flags, each filled by Gson from the key in
 * its annotation. The accessors pass values through unchanged, and a missing flag key leaves that
 * flag false.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of the open-function card (intimacy unlock): title, texts, link and whether the function is supported. */
@Keep
public class MessageChatOpenFuncBean extends MessageChatPayBean {
    @SerializedName("title")
    private String title;
    @SerializedName("tip_content")
    private String tipContent;
    @SerializedName("link_content")
    private String linkContent;
    /**
     * The field is named isVideo, so its accessors are isVideo and setVideo. Gson goes by the
     * annotation, not by the field or accessor names, so the key stays "is_video"; the same holds
     * for isSupport.
     */
    @SerializedName("is_video")
    private boolean isVideo;
    @SerializedName("is_support")
    private boolean isSupport;

    public String getTitle() { return title; }
    public void setTitle(String value) { this.title = value; }
    public String getTipContent() { return tipContent; }
    public void setTipContent(String value) { this.tipContent = value; }
    public String getLinkContent() { return linkContent; }
    public void setLinkContent(String value) { this.linkContent = value; }
    public boolean isVideo() { return isVideo; }
    public void setVideo(boolean value) { this.isVideo = value; }
    public boolean isSupport() { return isSupport; }
    public void setSupport(boolean value) { this.isSupport = value; }
}
