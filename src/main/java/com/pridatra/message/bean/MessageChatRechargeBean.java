/*
 * Adds one string to the MessageChatPayBean fields, which Gson reads from the "relation_id" key;
 * it stays null when the key is missing.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a recharge message (its extra/img JSON: HBMessageContentBeanDO). */
@Keep
public class MessageChatRechargeBean extends MessageChatPayBean {
    @SerializedName("relation_id")
    private String relationId;

    public String getRelationId() { return relationId; }
    public void setRelationId(String value) { this.relationId = value; }
}
