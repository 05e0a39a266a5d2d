package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of an image message: the uploaded picture, its size and the local file it was sent from. */
@Keep
public class MessageChatImageBean extends MessageChatPayBean {
    @SerializedName("pic_url")
    private String picUrl;
    @SerializedName("local_image_url")
    private String localImageUrl;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;

    /** A private photo the partner has viewed. */
    @SerializedName("is_has_chat_viewed")
    private boolean hasChatViewed;

    public boolean isHasChatViewed() { return hasChatViewed; }
    public void setHasChatViewed(boolean value) { this.hasChatViewed = value; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String value) { this.picUrl = value; }
    public String getLocalImageUrl() { return localImageUrl; }
    public void setLocalImageUrl(String value) { this.localImageUrl = value; }
    public int getWidth() { return width; }
    public void setWidth(int value) { this.width = value; }
    public int getHeight() { return height; }
    public void setHeight(int value) { this.height = value; }
}
