/*
 * Extends MessageChatPayBean with three string fields that Gson fills from the keys in the
 * annotations. The getters and setters pass values through with no checks, so any of them is null
 * when its key is absent.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a gift message: the gift id, name and picture. */
@Keep
public class MessageChatGiftBean extends MessageChatPayBean {
    @SerializedName("gift_id")
    private String giftId;
    @SerializedName("name")
    private String name;
    @SerializedName("pic_url")
    private String picUrl;

    public String getGiftId() { return giftId; }
    public void setGiftId(String value) { this.giftId = value; }
    public String getName() { return name; }
    public void setName(String value) { this.name = value; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String value) { this.picUrl = value; }
}
