package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a tip with a gift message. */
@Keep
public class MessageChatTipWithGiftInfoBean extends MessageChatPayBean {
    /** The words of the content that link somewhere: a JSON array of {keyword, redirect_url, content}. */
    @SerializedName("highlightParam")
    private String highlightParam;

    public String getHighlightParam() {
        return highlightParam;
    }

    public void setHighlightParam(String highlightParam) {
        this.highlightParam = highlightParam;
    }
}
