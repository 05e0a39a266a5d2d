package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of the tribe keep-level tip. */
@Keep
public class MessageChatTribeKeepLevelBean extends MessageChatPayBean {
    @SerializedName("type")
    private String type;

    public String getType() { return type; }
    public void setType(String value) { this.type = value; }
}
