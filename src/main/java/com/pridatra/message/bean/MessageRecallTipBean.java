/*
 * Carries a recall tip's content as Gson maps it: the withdrawn message's id, its sender's uuid
 * and a flag for whether review rejected it, each with a plain getter and setter.
 */
package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a recall tip: which message was withdrawn, by whom, and whether review rejected it. */
@Keep
public class MessageRecallTipBean extends MessageChatPayBean {
    /**
     * These two keys are camelCase while is_review_failure is snake_case, so each annotation pins
     * its exact JSON key.
     */
    @SerializedName("withdrawMsgId")
    private String withdrawMsgId;
    @SerializedName("withdrawMsgSenderUuid")
    private String withdrawMsgSenderUuid;
    /**
     * A tip whose JSON lacks is_review_failure parses as false.
     */
    @SerializedName("is_review_failure")
    private boolean isReviewFailure;

    public String getWithdrawMsgId() { return withdrawMsgId; }
    public void setWithdrawMsgId(String value) { this.withdrawMsgId = value; }
    public String getWithdrawMsgSenderUuid() { return withdrawMsgSenderUuid; }
    public void setWithdrawMsgSenderUuid(String value) { this.withdrawMsgSenderUuid = value; }
    public boolean isReviewFailure() { return isReviewFailure; }
    public void setReviewFailure(boolean value) { this.isReviewFailure = value; }
}
