package com.hb.lib.base.bean.share;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;

/** The link tail of a shared theme: its title and url. */
@Keep
public class ShareTailInfoBean {
    @SerializedName("linkTitle")
    private String linkTitle;
    @SerializedName("linkUrl")
    private String linkUrl;

    public String getLinkTitle() { return linkTitle; }
    public void setLinkTitle(String value) { this.linkTitle = value; }
    public String getLinkUrl() { return linkUrl; }
    public void setLinkUrl(String value) { this.linkUrl = value; }
}
