package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a recharge message. */
@Keep
public class MessageChatRechargeBean extends MessageChatPayBean {
    @SerializedName("relation_id")
    private String relationId;
    @SerializedName("extra_json")
    private String extraJson;
    @SerializedName("img_json")
    private String imgJson;

    public String getRelationId() { return relationId; }
    public void setRelationId(String value) { this.relationId = value; }
    public String getExtraJson() { return extraJson; }
    public void setExtraJson(String value) { this.extraJson = value; }
    public String getImgJson() { return imgJson; }
    public void setImgJson(String value) { this.imgJson = value; }
}
