/*
 * Carries an official text-with-image message's content as Gson maps it: a picture url read from
 * pic_url and link text read from link_content. Each is null when the JSON omits its key, and
 * plain setters let callers replace either one.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of an official text-with-image message. */
@Keep
public class MessageOfficialTextImageBean extends MessageChatPayBean {
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("link_content")
    private String linkContent;

    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String value) { this.picUrl = value; }
    public String getLinkContent() { return linkContent; }
    public void setLinkContent(String value) { this.linkContent = value; }
}
