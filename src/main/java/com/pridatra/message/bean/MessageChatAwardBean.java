/*
 * Adds one text to the MessageChatPayBean fields, which Gson reads from the "customer_describe"
 * key; it stays null when the key is missing.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of an award message; the conversation list shows customerDescribe. */
@Keep
public class MessageChatAwardBean extends MessageChatPayBean {
    @SerializedName("customer_describe")
    private String customerDescribe;

    public String getCustomerDescribe() { return customerDescribe; }
    public void setCustomerDescribe(String value) { this.customerDescribe = value; }
}
