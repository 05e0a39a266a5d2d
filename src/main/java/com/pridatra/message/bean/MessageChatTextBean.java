package com.pridatra.message.bean;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import hb.message.expand.bean.MessageChatPayBean;

/** Content of a text message (normal_text and the other text types). */
@Keep
public class MessageChatTextBean extends MessageChatPayBean {
    @SerializedName("is_common_words")
    private boolean isCommonWords;
    @SerializedName("sensitive_tip")
    private String sensitiveTip;
    @SerializedName("reply_msg_id")
    private String replyMsgId;
    @SerializedName("reply_nickname")
    private String replyNickname;
    @SerializedName("reply_content")
    private String replyContent;
    @SerializedName("reply_image_url")
    private String replyImageUrl;
    @SerializedName("reply_sub_type")
    private String replySubType;
    @SerializedName("atSomeone")
    private String atSomeone;
    @SerializedName("withdrawMsgId")
    private String mWithDrawMsgId;
    @SerializedName("withdrawMsgSenderUuid")
    private String withdrawMsgSenderUuid;
    @SerializedName("nickname")
    private String nickname;
    private int sendStatus;

    public boolean isCommonWords() { return isCommonWords; }
    public void setCommonWords(boolean value) { this.isCommonWords = value; }
    public String getSensitiveTip() { return sensitiveTip; }
    public void setSensitiveTip(String value) { this.sensitiveTip = value; }
    public String getReplyMsgId() { return replyMsgId; }
    public void setReplyMsgId(String value) { this.replyMsgId = value; }
    public String getReplyNickname() { return replyNickname; }
    public void setReplyNickname(String value) { this.replyNickname = value; }
    public String getReplyContent() { return replyContent; }
    public void setReplyContent(String value) { this.replyContent = value; }
    public String getReplyImageUrl() { return replyImageUrl; }
    public void setReplyImageUrl(String value) { this.replyImageUrl = value; }
    public String getReplySubType() { return replySubType; }
    public void setReplySubType(String value) { this.replySubType = value; }
    public String getAtSomeone() { return atSomeone; }
    public void setAtSomeone(String value) { this.atSomeone = value; }
    public String getMWithDrawMsgId() { return mWithDrawMsgId; }
    public void setMWithDrawMsgId(String value) { this.mWithDrawMsgId = value; }
    public String getWithdrawMsgSenderUuid() { return withdrawMsgSenderUuid; }
    public void setWithdrawMsgSenderUuid(String value) { this.withdrawMsgSenderUuid = value; }
    public String getNickname() { return nickname; }
    public void setNickname(String value) { this.nickname = value; }
    public int getSendStatus() { return sendStatus; }
    public void setSendStatus(int value) { this.sendStatus = value; }

    public boolean hasSensitiveTip() {
        return sensitiveTip != null && !sensitiveTip.isEmpty();
    }
}
